package com.pribedex.adf.core.service;

import com.pribedex.adf.core.cache.CacheManager;
import com.pribedex.adf.core.dao.CommonDao;

/**
 * Superclass of the services: Spring sets the data access object and the cache manager.
 */
public class BaseService {
	private CommonDao dao;

	private CacheManager cacheManager;

	public CommonDao getDao() {
		return dao;
	}

	public void setDao(CommonDao dao) {
		this.dao = dao;
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
