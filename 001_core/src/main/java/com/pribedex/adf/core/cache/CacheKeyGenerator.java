package com.pribedex.adf.core.cache;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Keys a method call by the target's class, the method's name and the argument values: the same
 * call gives the same key, other arguments another.
 */
public class CacheKeyGenerator {

	public static String generateKey(ProceedingJoinPoint pjp) {
		return pjp.getTarget().getClass().getName() + "." + pjp.getSignature().getName()
				+ Arrays.deepToString(pjp.getArgs());
	}
}
