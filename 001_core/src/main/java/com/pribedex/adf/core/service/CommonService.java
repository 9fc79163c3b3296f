/*
 * Generic data-access helpers that join a namespace and a fixed operation name into a mapped
 * statement id and pass the call to the DAO from BaseService. The single-argument forms use the
 * namespace set through setSqlNs, so it must be set before they run. The other forms take the
 * namespace with each call. Paginated queries pair a count statement with a page statement, both
 * named from one base id.
 */
package com.pribedex.adf.core.service;

import com.pribedex.adf.core.model.PaginatedList;

import java.util.List;
import java.util.Map;

public class CommonService extends BaseService {
	public static final String COMMON_SERVICE_NAME = "commonService";

	public static final String LISTDATA_SQLNAME = "listData";

	public static final String GETDATA_SQLNAME = "getDataInfo";

	public static final String INSERTDATA_SQLNAME = "insertData";

	public static final String UPDATEDATA_SQLNAME = "updateData";

	public static final String DELETEDATA_SQLNAME = "deleteData";

	public static final String COUNT_SQLNAME_POSTFIX = "Count";

	public static final String PAGINATED_SQLNAME_POSTFIX = "Paginated";
	
	private String sqlNs = null;

	public String getSqlNs() {
		return sqlNs;
	}

	public void setSqlNs(String sqlNs) {
		this.sqlNs = sqlNs;
	}
	
	/**
	 * With sqlNs "user", this runs the statement "user.getDataInfo".
	 */
	public Map getData(Object id){
		return this.getDao().queryForMap(this.getSqlNs() + "." + GETDATA_SQLNAME, id);
	}
	
	public List listData(Object params){
		return this.getDao().queryForList(this.getSqlNs() + "." + LISTDATA_SQLNAME, params);
	}
	
	public int insertData(Map data){
		return this.getDao().insert(this.getSqlNs() + "." + INSERTDATA_SQLNAME,data);
	}
	
	public int updateData(Map data){
		return this.getDao().update(this.getSqlNs() + "." + UPDATEDATA_SQLNAME, data);
	}
	
	public int deleteData(Object id){
		return this.getDao().delete(this.getSqlNs() + "." + DELETEDATA_SQLNAME, id);
	}
	
	public Map getData(String sqlNs, Object id){
		return this.getDao().queryForMap(sqlNs + "." + GETDATA_SQLNAME, id);
	}
	
	public List listData(String sqlNs, Object params){
		return this.getDao().queryForList(sqlNs + "." + LISTDATA_SQLNAME, params);
	}
	
	public int insertData(String sqlNs, Map data){
		return this.getDao().insert(sqlNs + "." + INSERTDATA_SQLNAME,data);
	}
	
	public int updateData(String sqlNs, Map data){
		return this.getDao().update(sqlNs + "." + UPDATEDATA_SQLNAME, data);
	}
	
	public int deleteData(String sqlNs, Object id){
		return this.getDao().delete(sqlNs + "." + DELETEDATA_SQLNAME, id);
	}
	
	public List queryData(String sqlId,Object params){
		return this.getDao().queryForList(sqlId, params);
	}
	
	/**
	 * For sqlId "user.list", the count runs "user.listCount" and the rows run
	 * "user.listPaginated", both with the same params. A null count is treated as zero.
	 */
	public PaginatedList queryDataPaginated (String sqlId, Map<String, Object> params, long start, long limit){
		PaginatedList pageList = new PaginatedList(start, limit);

		Integer count = (Integer)this.getDao().queryForObject(sqlId + COUNT_SQLNAME_POSTFIX, params);

		List datas = this.getDao().queryForPaginatedList(sqlId + PAGINATED_SQLNAME_POSTFIX, params, start, limit);

		pageList.setCount(count == null ? 0 : count.intValue());
		pageList.setDatas(datas);
		
		return pageList;
	}
	
	/**
	 * start and limit must be in params as decimal strings, because they are cast to String and
	 * parsed. A missing entry throws NumberFormatException and a non-String value throws
	 * ClassCastException. Both entries stay in params for the statements.
	 */
	public PaginatedList queryDataPaginated (String sqlId, Map<String, Object> params){
		String startStr = (String)params.get("start");
		String limitStr = (String)params.get("limit");
		
		long start = Long.parseLong(startStr);
		long limit = Long.parseLong(limitStr);
		
		return this.queryDataPaginated(sqlId, params, start, limit);
	}
}
