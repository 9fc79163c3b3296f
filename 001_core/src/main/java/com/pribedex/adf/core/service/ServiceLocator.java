package com.pribedex.adf.core.service;

/**
 * Looks up a service object by name; callers cast the result.
 */
public abstract interface ServiceLocator {
	public abstract Object getService(String serviceName);
}
