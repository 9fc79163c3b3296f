package com.pribedex.adf.core.dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Common data access interface.
 * </p>
 */
public interface CommonDao {

	/**
	 * Parameter keys that queryForPaginatedList puts into the caller's map for the mapped SQL to
	 * read.
	 */
	final static String PAGING_START = "start";
	final static String PAGING_LIMIT = "limit";
	final static String PAGING_END = "end";

	/**
	 * database batch start
	 * 
	 * @throws SQLException
	 *             batch error
	 */
	public void startBatch() throws SQLException;

	/**
	 * database batch execute
	 * 
	 * @throws SQLException
	 *             batch error
	 */
	public int executeBatch() throws SQLException;

	/**
	 * get object from db
	 * 
	 * @param sqlId
	 *            sql id
	 * @return query object
	 */
	public Object queryForObject(String sqlId);

	/**
	 * get object from db
	 * 
	 * @param sqlId
	 *            sql id
	 * @param parameters
	 *            parameters
	 * @return query object
	 */
	public Object queryForObject(String sqlId, Object parameters);

	public Map queryForMap(String sqlId);

	public Map queryForMap(String sqlId, Object parameters);

	public List queryForList(String sqlId);

	public List queryForList(String sqlId, Object parameters);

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
	public List queryForPaginatedList(String sqlId, Map<String, Object> parameters, long start, long limit);

	public int insert(String sqlId, Object parameters);

	public int delete(String sqlId, Object parameters);

	public int update(String sqlId, Object parameters);

	public int execute(String sqlId, Object parameters);

	public int execute(String sqlId);

	public Object queryForObjectBySql(String sql);

	public Map queryForMapBySql(String sql);

	public List queryForListBySql(String sql);

	public int executeSql(String sql);
}
