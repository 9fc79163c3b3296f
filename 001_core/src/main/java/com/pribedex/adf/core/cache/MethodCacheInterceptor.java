/*
 * Caches the return value of an intercepted AspectJ method in the injected CacheManager's default
 * cache, under a key built from the join point.
 */
package com.pribedex.adf.core.cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;

@Deprecated
public class MethodCacheInterceptor {
	private static final Log logger = LogFactory.getLog(MethodCacheInterceptor.class);

	private CacheManager cacheManager;

	public MethodCacheInterceptor() {
	}

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	/**
	 * Method cache aop interceptor.
	 * 
	 * @throws Throwable
	 */
	public Object cacheProcess(ProceedingJoinPoint pjp) throws Throwable {
		logger.debug("Find object from cache");

		String cacheKey = CacheKeyGenerator.generateKey(pjp);

		Object result = cacheManager.getData(cacheKey);

		// A cached null cannot be told apart from a miss, so a method that returns null runs again
		// on every call.
		if (null == result) {
			logger.debug("Get method result and create cache........!");

			result = pjp.proceed();
			cacheManager.putData(cacheKey, result);
		}

		return result;
	}

}
