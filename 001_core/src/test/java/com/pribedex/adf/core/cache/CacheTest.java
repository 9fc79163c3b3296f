/*
 * Tests both cache managers and the method cache. The configured cacheManager bean stores,
 * matches, expires and removes entries, and keeps named caches apart. The Spring-backed manager
 * stores and removes entries but refuses a time to live. The counter bean's result is reused when
 * the same argument comes again.
 */
package com.pribedex.adf.core.cache;

import static org.junit.Assert.*;

import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Test;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;

public class CacheTest {

	/** The bean that methodCacheInterceptor advises in test.spring.xml. */
	public static class Counter implements Comparable<String> {
		/**
		 * Counts the calls that reach the real method.
		 */
		int calls;

		public int compareTo(String s) {
			// Returns the count after this call, so a repeated argument that still gives 1 shows
			// the second call never got here.
			return ++calls;
		}
	}

	@Test
	public void ehCacheManagerKeepsDataByKey() throws Exception {
		CacheManager cache = (CacheManager) ServiceLocatorFactory.getServiceLocator().getService("cacheManager");
		cache.putData("user1", "a");
		cache.putData("olduser2", "b");
		// The third argument bounds the entry's life. After the 1100 ms sleep below this entry is
		// gone, while the entries put without one remain.
		cache.putData("user3", "c", 1);
		assertEquals("a", cache.getData("user1"));
		// The match is anchored: olduser2 contains user but is not returned.
		List keys = cache.getMatchKeys("user.*");
		// Sorted so the comparison does not depend on the order in which the manager returns keys.
		Collections.sort(keys);
		assertEquals(Arrays.asList("user1", "user3"), keys);
		cache.removeData("user1");
		assertNull(cache.getData("user1"));
		Thread.sleep(1100);
		assertNull(cache.getData("user3"));
		assertEquals("b", cache.getData("olduser2"));

		// With three arguments the first names a cache, and a key put there is not seen in the
		// default cache.
		cache.putData("newCache", "k", "v");
		assertEquals("v", cache.getData("newCache", "k"));
		assertNull(cache.getData("k"));
	}

	@Test
	public void springCacheManagerKeepsDataByKey() {
		SpringCacheCacheManager cache = new SpringCacheCacheManager();
		cache.setSpringCacheManager(new ConcurrentMapCacheManager());
		cache.putData("k", "v");
		assertEquals("v", cache.getData("k"));
		cache.removeData("k");
		assertNull(cache.getData("k"));
		try {
			// This manager does not support a time to live, so the call must throw.
			cache.putData("k", "v", 10);
			fail();
		} catch (NotImplementedException e) {
		}
	}

	@Test
	public void methodResultIsCachedByArguments() {
		// Fetched through the locator so that the interceptor set up in test.spring.xml wraps the
		// bean.
		Comparable<String> counter = (Comparable<String>) ServiceLocatorFactory.getServiceLocator().getService("counter");
		assertEquals(1, counter.compareTo("a"));
		assertEquals(1, counter.compareTo("a"));
		assertEquals(2, counter.compareTo("b"));
	}
}
