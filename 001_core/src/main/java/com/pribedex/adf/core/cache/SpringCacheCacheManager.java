/*
 * Adapts a Spring cache manager to the CacheManager interface. Each named cache is found by a
 * plain lookup, and the shorter overloads forward to defaultCacheName, which is primaryCache
 * unless set. The deprecated regex and maxAge operations, including their default-name forms,
 * throw NotImplementedException.
 */
package com.pribedex.adf.core.cache;

import java.util.List;

import org.apache.commons.lang.NotImplementedException;
import org.springframework.cache.Cache;

/**
 * <p>
 * Spring cache manager.
 * </p>
 */
public class SpringCacheCacheManager implements CacheManager {

	private String defaultCacheName = "primaryCache";
	private org.springframework.cache.CacheManager springCacheManager;

	public SpringCacheCacheManager() {
	}

	public void setDefaultCacheName(String cacheName) {
		this.defaultCacheName = cacheName;
	}

	public void setSpringCacheManager(org.springframework.cache.CacheManager springCacheManager) {
		this.springCacheManager = springCacheManager;
	}

	@Deprecated
	public List getMatchKeys(String cacheName, String regex) {
		throw new NotImplementedException("This method not implemented");
	}

	public Object getData(String cacheName, String key) {
		Object data = null;
		Cache cache = getCache(cacheName);
		if (cache != null) {
			// A ValueWrapper tells a stored null apart from a miss, but both reach the caller as
			// null.
			Cache.ValueWrapper valueWrapper = cache.get(key);
			if (valueWrapper != null) {
				data = valueWrapper.get();
			}
		}

		return data;
	}

	public void putData(String cacheName, String key, Object data) {
		Cache cache = getCache(cacheName);
		if (cache != null) {
			cache.put(key, data);
		}

	}

	@Deprecated
	public void putData(String cacheName, String key, Object data, int maxAge) {
		throw new NotImplementedException("This method not implemented");

	}

	public void removeData(String cacheName, String key) {
		Cache cache = getCache(cacheName);
		if (cache != null) {
			cache.evict(key);
		}

	}

	@Deprecated
	public List getMatchKeys(String regex) {
		return getMatchKeys(this.defaultCacheName, regex);
	}

	public Object getData(String key) {
		return getData(this.defaultCacheName, key);
	}

	public void putData(String key, Object data) {
		putData(this.defaultCacheName, key, data);
	}

	@Deprecated
	public void putData(String key, Object data, int maxAge) {
		putData(this.defaultCacheName, key, data, maxAge);
	}

	public void removeData(String key) {
		removeData(this.defaultCacheName, key);
	}

	/**
	 * This creates nothing. If the Spring manager returns null for an unknown name, reads return
	 * null and puts and evictions are skipped by the callers' null checks.
	 */
	protected Cache getCache(String cacheName) {
		return springCacheManager.getCache(cacheName);
	}
}
