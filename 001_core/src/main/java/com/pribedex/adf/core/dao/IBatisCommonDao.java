/*
 * Implements CommonDao on Spring's iBatis support, sending each call to the SqlMapClientTemplate
 * by statement id. Overloads that take parameters fall back to the parameterless template call
 * when parameters is null. The BySql methods run SQL text supplied by the caller by passing it as
 * the parameter object of fixed statements in the ADF_COMMON namespace, so that namespace must be
 * among the loaded sql maps.
 */
package com.pribedex.adf.core.dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.Assert;

public class IBatisCommonDao extends SqlMapClientDaoSupport implements CommonDao {

	public final static String COMMON_DOMAIN = "ADF_COMMON";
	public final static String SQLID_QUERY_FOR_OBJECT = COMMON_DOMAIN + ".queryForObjectBySql";
	public final static String SQLID_QUERY_FOR_MAP = COMMON_DOMAIN + ".queryForMapBySql";
	public final static String SQLID_QUERY_FOR_LIST = COMMON_DOMAIN + ".queryForListBySql";
	public final static String SQLID_EXECUTE = COMMON_DOMAIN + ".executeSql";

	/**
	 * database batch start
	 * 
	 * @throws java.sql.SQLException
	 *             batch error
	 */
	public void startBatch() throws SQLException {
		// Batching uses the SqlMapClient directly instead of the template. Call startBatch before
		// the statements to group and executeBatch after them; executeBatch returns the count the
		// client reports.
		getSqlMapClient().startBatch();
	}

	public int executeBatch() throws SQLException {
		return getSqlMapClient().executeBatch();
	}

	public Object queryForObject(final String sqlId) {
		// Only this overload rejects a null, empty or blank id up front, with
		// IllegalArgumentException; the other methods leave that check to iBatis.
		Assert.hasText(sqlId);

		return getSqlMapClientTemplate().queryForObject(sqlId);
	}

	public Object queryForObject(String sqlId, Object parameters) {
		if (parameters == null) {
			return getSqlMapClientTemplate().queryForObject(sqlId);
		} else {
			return getSqlMapClientTemplate().queryForObject(sqlId, parameters);
		}
	}

	public Map queryForMap(String sqlId) {
		return (Map) getSqlMapClientTemplate().queryForObject(sqlId);
	}

	public Map queryForMap(String sqlId, Object parameters) {
		if (parameters == null) {
			return (Map) getSqlMapClientTemplate().queryForObject(sqlId);
		} else {
			return (Map) getSqlMapClientTemplate().queryForObject(sqlId, parameters);
		}
	}

	public List queryForList(String sqlId) {
		return getSqlMapClientTemplate().queryForList(sqlId);
	}

	public List queryForList(String sqlId, Object parameters) {
		if (parameters == null) {
			return getSqlMapClientTemplate().queryForList(sqlId);
		} else {
			return getSqlMapClientTemplate().queryForList(sqlId, parameters);
		}
	}

	/**
	 * 分页再普通查询（如 select * from ），在parameters中自动加入start limit end三个参数
	 * 
	 * @param sqlId
	 * @param parameters
	 *            ，在parameters中自动加入start limit end三个参数
	 * @param start
	 *            开始记录（第一条start=1）
	 * @param limit
	 *            每页条数
	 * @return List
	 */
	public List queryForPaginatedList(String sqlId, Map<String, Object> parameters, long start, long limit) {
		// The caller's map is changed in place and gains start, limit and end. A null map is
		// replaced by a new one holding only these three keys. With start 1 and limit 20, end is
		// 21, so the mapped statement decides whether end is inclusive.
		if (null == parameters) {
			parameters = new HashMap<String, Object>();
		}
		long end = start + limit;
		parameters.put(PAGING_START, start);
		parameters.put(PAGING_LIMIT, limit);
		parameters.put(PAGING_END, end);

		return getSqlMapClientTemplate().queryForList(sqlId, parameters);
	}

	public int insert(String sqlId, Object parameters) {
		if (parameters == null) {
			// Inserts run through the template's update call, which returns the affected-row
			// count.
			return getSqlMapClientTemplate().update(sqlId);
		} else {
			return getSqlMapClientTemplate().update(sqlId, parameters);
		}
	}

	public int delete(String sqlId, Object parameters) {
		if (parameters == null) {
			return getSqlMapClientTemplate().delete(sqlId);
		} else {
			return getSqlMapClientTemplate().delete(sqlId, parameters);
		}
	}


	public int update(String sqlId, Object parameters) {
		if (parameters == null) {
			return getSqlMapClientTemplate().update(sqlId);
		} else {
			return getSqlMapClientTemplate().update(sqlId, parameters);
		}
	}

	public int execute(String sqlId, Object parameters) {
		if (parameters == null) {
			// execute issues the same template update call as update and insert and returns its
			// row count.
			return getSqlMapClientTemplate().update(sqlId);
		} else {
			return getSqlMapClientTemplate().update(sqlId, parameters);
		}
	}

	public int execute(String sqlId) {
		return getSqlMapClientTemplate().update(sqlId);
	}

	public Object queryForObjectBySql(String sql) {
		return getSqlMapClientTemplate().queryForObject(SQLID_QUERY_FOR_OBJECT, sql);
	}

	public Map queryForMapBySql(String sql) {
		return (Map) getSqlMapClientTemplate().queryForObject(SQLID_QUERY_FOR_MAP, sql);
	}

	public List queryForListBySql(String sql) {
		return getSqlMapClientTemplate().queryForList(SQLID_QUERY_FOR_LIST, sql);
	}

	public int executeSql(String sql) {
		return getSqlMapClientTemplate().update(SQLID_EXECUTE, sql);
	}
}
