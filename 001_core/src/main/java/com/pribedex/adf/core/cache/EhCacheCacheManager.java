/*
 * Stores and reads values in named Ehcache caches through an injected Ehcache manager. Each
 * operation finds its cache through getCache, which creates a missing cache on first use. The
 * overloads without a cache name forward to the named forms with defaultCacheName, which is
 * primaryCache unless set. setEhCacheManager must be called before any other method.
 */
package com.pribedex.adf.core.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

/**
 * <p>
 * EhCache cache manager.
 * </p>
 */
public class EhCacheCacheManager implements CacheManager {
	private String defaultCacheName = "primaryCache";
	private net.sf.ehcache.CacheManager ehCacheManager;

	public EhCacheCacheManager() {
	}

	public void setDefaultCacheName(String cacheName) {
		this.defaultCacheName = cacheName;
	}

	public void setEhCacheManager(net.sf.ehcache.CacheManager ehCacheManager) {
		this.ehCacheManager = ehCacheManager;
	}

	public List getMatchKeys(String cacheName, String regex) {
		List matchKeys = new ArrayList();
		Ehcache cache = getCache(cacheName);
		if (cache != null) {
			List keys = cache.getKeys();
			Iterator iter = keys.iterator();
			while (iter.hasNext()) {
				// Every key in the cache is cast to String, so a non-String key makes this throw
				// ClassCastException. String.matches must match the whole key, not just part of
				// it.
				String key = (String) iter.next();
				if (key.matches(regex)) {
					matchKeys.add(key);
				}
			}
		}

		return matchKeys;
	}

	public Object getData(String cacheName, String key) {
		Object data = null;
		Ehcache cache = getCache(cacheName);
		if (cache != null) {
			Element element = cache.get(key);
			if (element != null) {
				data = element.getValue();
			}
		}

		return data;
	}

	public void putData(String cacheName, String key, Object data) {
		Ehcache cache = getCache(cacheName);
		if (cache != null) {
			Element element = new Element(key, data);
			cache.put(element);
		}

	}

	public void putData(String cacheName, String key, Object data, int maxAge) {
		Ehcache cache = getCache(cacheName);
		if (cache != null) {
			Element element = new Element(key, data);
			// maxAge becomes this element's time to live in seconds, overriding the cache's
			// default for this entry only.
			element.setTimeToLive(maxAge);
			cache.put(element);
		}

	}

	public void removeData(String cacheName, String key) {
		Ehcache cache = getCache(cacheName);
		if (cache != null) {
			cache.remove(key);
		}

	}

	public List getMatchKeys(String regex) {
		return getMatchKeys(this.defaultCacheName, regex);
	}

	public Object getData(String key) {
		return getData(this.defaultCacheName, key);
	}

	public void putData(String key, Object data) {
		putData(this.defaultCacheName, key, data);
	}

	public void putData(String key, Object data, int maxAge) {
		putData(this.defaultCacheName, key, data, maxAge);
	}

	public void removeData(String key) {
		removeData(this.defaultCacheName, key);
	}

	protected Ehcache getCache(String cacheName) {

		Ehcache cache = ehCacheManager.getCache(cacheName);

		if (cache == null) {
			// A name with no cache yet gets one added by the manager, so a write to a new name
			// creates that cache instead of being skipped.
			cache = ehCacheManager.addCacheIfAbsent(cacheName);
		}

		return cache;
	}
}
