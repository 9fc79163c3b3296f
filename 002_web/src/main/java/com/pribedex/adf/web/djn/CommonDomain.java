/*
 * Exposes generic data operations as Ext Direct methods, mapping each remote call onto the shared
 * CommonService. The public annotated methods unpack their remote arguments (an id string, form
 * fields, or a JSON array whose first element holds the parameters) and delegate to protected
 * helpers. The helpers choose the namespaced service overload when a SqlMap namespace is known.
 * Single records and writes are wrapped in DjnResult, while list and query calls return the raw
 * service result. Subclasses set the namespace by overriding getSqlNs(); only the form and query
 * paths can also take it from a "sqlNs" field in the request.
 */
package com.pribedex.adf.web.djn;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.softwarementors.extjs.djn.config.annotations.DirectFormPostMethod;
import com.softwarementors.extjs.djn.config.annotations.DirectMethod;
import com.pribedex.adf.core.model.PaginatedList;
import com.pribedex.adf.core.service.CommonService;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonDomain extends BaseDomain {
	private static final Log logger = LogFactory.getLog(CommonDomain.class);

	// 定义保存的类型
	protected static final String SAVE_TYPE_INSERT = "INSERT_DATA";
	protected static final String SAVE_TYPE_UPDATE = "UPDATE_DATA";

	protected static final String PARAM_NAME_SQLNS = "sqlNs";
	protected static final String PARAM_NAME_SQLID = "sqlId";

	// --------------------------------------------------------------

	/**
	 * 获取sqlNs对应的SqlMap Key。先调用getSqlNs()从子类中取得，子类没有给出时，才取输入参数中给出的SqlNs。
	 * 如果进到这里都取不到值，那么应该返回null。
	 */
	protected String getSqlNs(Map params) {
		String sqlNs = this.getSqlNs();
		if (null == sqlNs || "".equals(sqlNs)) {
			// 子类没有提供SqlNs
			sqlNs = (String) params.get(PARAM_NAME_SQLNS);
		}

		return sqlNs;
	}

	/**
	 * 获取输入参数中给出的sqlId。取得到SqlNs时，sqlId必须是这个SqlNs下的语句。
	 */
	protected String getSqlId(Map params) {
		String sqlId = (String) params.get(PARAM_NAME_SQLID);
		String sqlNs = getSqlNs(params);
		// With sqlNs "order", "order.byDate" passes, but "orders.byDate" and a missing sqlId throw
		// IllegalArgumentException.
		if (sqlNs != null && sqlNs.length() != 0 && (sqlId == null || !sqlId.startsWith(sqlNs + "."))) {
			throw new IllegalArgumentException("sqlId " + sqlId + " is not in the namespace " + sqlNs);
		}
		return sqlId;
	}

	/**
	 * 子类提供SqlMap的namespace
	 */
	protected String getSqlNs() {
		return null;
	}

	// 获取一个操作VO的服务对象
	protected CommonService getService() {
		return (CommonService) ServiceLocatorFactory.getServiceLocator().getService(CommonService.COMMON_SERVICE_NAME);
	}

	/**
	 * params may be null, as the Direct listData call passes it. Errors are logged and rethrown
	 * unchanged, so the Direct layer sees the original exception.
	 */
	protected List listData(Object params, String sqlNs) {
		try {
			List datas = null;
			if (sqlNs != null && sqlNs.length() != 0) {
				datas = getService().listData(sqlNs, params);
			} else {
				datas = getService().listData(params);
			}
			return datas;
		} catch (Exception e) {
			logger.error(e, e);
			throw e;
		}
	}

	protected List listData(Object params) {
		String sqlNs = getSqlNs();
		return listData(params, sqlNs);
	}

	protected DjnResult getData(Object id, String sqlNs) {

		try {
			Map data = null;
			if (sqlNs != null && sqlNs.length() != 0) {
				data = getService().getData(sqlNs, id);
			} else {
				data = getService().getData(id);
			}

			return new DjnResult(data);
		} catch (Exception e) {
			logger.error(e, e);
			// Unlike the list and query helpers, this one does not rethrow. A failure is reported
			// as an unsuccessful DjnResult carrying the exception message.
			return new DjnResult(false, e.getMessage());
		}
	}

	protected DjnResult getData(Object id) {
		String sqlNs = getSqlNs();
		return getData(id, sqlNs);
	}

	protected DjnResult addData(Map<String, String> formParameters) {
		// 将字符串表单参数表中全部添加到Map中去
		Map data = new HashMap();
		// Every form field is copied into the map handed to the service, including sqlNs and
		// saveType when present.
		data.putAll(formParameters);

		String sqlNs = getSqlNs(formParameters);
		if (sqlNs != null && sqlNs.length() != 0) {
			getService().insertData(sqlNs, data);
		} else {
			getService().insertData(data);
		}

		// Any service exception propagates out of this helper; only success is wrapped, with data
		// "ok".
		return new DjnResult("ok");
	}

	protected DjnResult updateData(Map<String, String> formParameters) {
		// 将字符串表单参数表中全部添加到Map中去
		Map data = new HashMap();
		data.putAll(formParameters);

		String sqlNs = getSqlNs(formParameters);
		if (sqlNs != null && sqlNs.length() != 0) {
			getService().updateData(sqlNs, data);
		} else {
			getService().updateData(data);
		}

		return new DjnResult("ok");
	}

	/**
	 * There is no try/catch here, so a failed delete reaches the caller as an exception rather
	 * than as a DjnResult.
	 */
	protected DjnResult deleteData(Object id, String sqlNs) {

		if (sqlNs != null && sqlNs.length() != 0) {
			getService().deleteData(sqlNs, id);
		} else {
			getService().deleteData(id);
		}

		return new DjnResult("ok");
	}

	protected DjnResult deleteData(Object id) {
		String sqlNs = getSqlNs();
		return deleteData(id, sqlNs);
	}

	protected List queryData(String sqlId, Map params) {
		try {
			return getService().queryData(sqlId, params);
		} catch (Exception e) {
			logger.error(e, e);
			throw e;
		}
	}

	protected PaginatedList queryDataPaginated(String sqlId, Map params) {
		try {
			return getService().queryDataPaginated(sqlId, params);
		} catch (Exception e) {
			logger.error(e, e);
			throw e;
		}
	}

	// --------------------------- the Direct methods ---------------------------
	/**
	 * Direct CRUD method<br>
	 * 访问服务端的listData方法
	 */
	@DirectMethod
	public List listData() {
		// Passes null parameters, so the namespace comes only from the subclass override, never
		// from the request.
		return listData(null);
	}

	/**
	 * Direct CRUD method<br>
	 * 访问服务端的getData方法
	 */
	@DirectMethod
	public DjnResult loadData(String id) {
		// loadData and removeData receive just an id, so they likewise take the namespace only
		// from getSqlNs().
		return getData(id);
	}

	/**
	 * Direct form post method<br>
	 * 接收curd的数据操作，完成insert/update操作
	 */
	@DirectFormPostMethod
	public DjnResult saveData(Map<String, String> formParameters, Map<String, FileItem> fileFields) {
		String saveType = formParameters.get("saveType");
		// Any other saveType, including a missing one, returns a failed DjnResult without touching
		// the service.
		if (SAVE_TYPE_INSERT.equals(saveType)) {
			return addData(formParameters);
		} else if (SAVE_TYPE_UPDATE.equals(saveType)) {
			return updateData(formParameters);
		}

		return new DjnResult(false, "无效操作");
	}

	/**
	 * Direct form post method<br>
	 * 接收curd的insert数据操作
	 */
	@DirectFormPostMethod
	public DjnResult addData(Map<String, String> formParameters, Map<String, FileItem> fileFields) {
		return addData(formParameters);
	}

	/**
	 * Direct form post method<br>
	 * 接收curd的update数据操作
	 */
	@DirectFormPostMethod
	public DjnResult updateData(Map<String, String> formParameters, Map<String, FileItem> fileFields) {
		return updateData(formParameters);
	}

	/**
	 * Direct CRUD method<br>
	 * 访问服务端的deleteData方法
	 */
	@DirectMethod
	public DjnResult removeData(String id) {
		return deleteData(id);
	}

	/**
	 * Direct CRUD method<br>
	 * 访问服务端的queryData方法
	 */
	@DirectMethod
	public List queryData(JsonArray paramsData) {
		Type paramType = new TypeToken<Map<String, String>>() {
		}.getType();
		// Only the first array element is read, and it must be a JSON object of string values,
		// e.g. [{"sqlId":"order.byDate"}]. An empty array throws at get(0).
		Map params = new Gson().fromJson(paramsData.get(0), paramType);

		String sqlId = getSqlId(params);

		return queryData(sqlId, params);
	}

	/**
	 * Direct CRUD method<br>
	 * 访问服务端的queryDataPaginated方法
	 */
	@DirectMethod
	public PaginatedList queryDataPaginated(JsonArray paramsData) {
		Type paramType = new TypeToken<Map<String, String>>() {
		}.getType();
		Map params = new Gson().fromJson(paramsData.get(0), paramType);

		// Namespace validation runs before the service call, so a sqlId outside the namespace
		// never reaches the service.
		String sqlId = getSqlId(params);

		return queryDataPaginated(sqlId, params);
	}
}
