/*
 * Contract for looking up a service object by its registered name.
 */
package com.pribedex.adf.core.service;

public interface ServiceLocator {
	public Object getService(String serviceName);
}
