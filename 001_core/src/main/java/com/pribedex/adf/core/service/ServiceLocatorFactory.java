/*
 * Hands out the shared Spring-backed locator as the ServiceLocator implementation.
 */
package com.pribedex.adf.core.service;

public class ServiceLocatorFactory {
	public static ServiceLocator getServiceLocator() {
		return SpringServiceLocator.getInstance();
	}
}
