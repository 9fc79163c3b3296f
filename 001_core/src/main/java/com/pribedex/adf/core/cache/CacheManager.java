/*
 * Defines a key-value cache in which each operation comes in two forms: one names a cache
 * explicitly, and one uses the default cache the implementation picks. The regex-key and maxAge
 * operations are deprecated.
 */
package com.pribedex.adf.core.cache;

import java.util.List;

/**
 * All data of cache manager.
 */
public interface CacheManager {

	@Deprecated
	public List getMatchKeys(String regex);

	public Object getData(String key);

	public void putData(String key, Object data);

	@Deprecated
	public void putData(String key, Object data, int maxAge);

	public void removeData(String key);

	@Deprecated
	public List getMatchKeys(String cacheName, String regex);

	public Object getData(String cacheName, String key);

	public void putData(String cacheName, String key, Object data);

	@Deprecated
	public void putData(String cacheName, String key, Object data, int maxAge);

	public void removeData(String cacheName, String key);
}
