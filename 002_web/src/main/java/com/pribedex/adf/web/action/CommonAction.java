/*
 * Base for request actions that run generic data operations through the shared CommonService. Each
 * public action method reads the inherited params map and picks a SqlMap namespace: a subclass
 * override of getSqlNs() wins, otherwise the "sqlNs" parameter is used. It calls the namespaced
 * service overload when that namespace is non-empty and the plain overload otherwise. Any result
 * is stored in dataInfo, datas or dataPage for the getters, and the method returns "success". The
 * two query methods instead take a statement id from "sqlId" and check that it lies inside the
 * resolved namespace.
 */
package com.pribedex.adf.web.action;

import com.pribedex.adf.core.model.PaginatedList;
import com.pribedex.adf.core.service.CommonService;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据操作Action的基类，已经实现了最基本的数据操作：listData，loadData，addData，updateData，removeData
 * 其子类继承下来这些方法之后，可以调用这些方法，也可以覆盖它们，重写自己的实现。
 * queryData按参数sqlId指定的查询语句进行查询。
 */
public class CommonAction extends BaseAction {
    protected static final String PARAM_NAME_SQLNS = "sqlNs";
    protected static final String PARAM_NAME_SQLID = "sqlId";
	protected static final String PARAM_NAME_ID = "id";
    
    // --- action properties ---
    protected Map dataInfo = new HashMap();
    protected List datas = new ArrayList();
    protected PaginatedList dataPage = null;

    public Map getDataInfo() {
        return dataInfo;
    }

    public List getDatas() {
        return datas;
    }

    public PaginatedList getDataPage() {
        return dataPage;
    }

    //----------------------------------------------------------
    
    /**
     * 获取sqlNs对应的SqlMap Key。先调用getSqlNs()从子类中取得，子类没有给出时，才取输入参数中给出的SqlNs。
     * 如果进到这里都取不到值，那么应该返回null。
     */
    protected String getSqlNs(Map params) {
        String sqlNs = this.getSqlNs();
        // An empty string is treated like null, so a subclass returning "" still falls back to the
        // request parameter. The result can still be null or "" when neither source supplies a
        // value.
        if (null == sqlNs || "".equals(sqlNs)) {
            // 子类没有提供SqlNs
            sqlNs = (String)params.get(PARAM_NAME_SQLNS);
        }
        
        return sqlNs;
    }
    
    /**
     * 获取输入参数中给出的sqlId。取得到SqlNs时，sqlId必须是这个SqlNs下的语句。
     */
    protected String getSqlId(Map<String, String> params) {
        String sqlId = params.get(PARAM_NAME_SQLID);
        String sqlNs = getSqlNs(params);
        // With a namespace, sqlId must start with the namespace plus a dot. For sqlNs "user",
        // "user.findAll" passes, but "userX.find", "user" itself and a missing sqlId are rejected.
        // With no namespace, any sqlId passes through, even null.
        if (sqlNs!=null && sqlNs.length()!=0 && (sqlId==null || !sqlId.startsWith(sqlNs + "."))) {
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
    
    /**
     * 该子类应该重写这个方法，获取被操作的POJO标识符。默认的操作是直接从数据参数中取得该属性值，
     * 规定的属性是“id”。
     */
    protected Object getIdObject(Map<String, String> params) {
        // The raw value from the parameter map is passed on as the id, or null when the parameter
        // is absent.
        return params.get(PARAM_NAME_ID);
    }

    //----------------------------------------------------------

    /**
     * 获取一个操作VO的服务对象
     */
    protected CommonService getService() {
        // The service is looked up on every call rather than cached, so each action method uses
        // whatever the locator returns at that moment.
        return (CommonService) ServiceLocatorFactory.getServiceLocator().getService(CommonService.COMMON_SERVICE_NAME);
    }

    public String listData() {
        String sqlNs = getSqlNs(params);
        if (sqlNs!=null && sqlNs.length()!=0) {
            datas = getService().listData(sqlNs, params);
        }
        else {
            datas = getService().listData(params);
        }
        return "success";
    }

    public String loadData() {
        Object id = getIdObject(params);
        String sqlNs = getSqlNs(params);
        if (sqlNs!=null && sqlNs.length()!=0) {
            dataInfo = getService().getData(sqlNs, id);
        }
        else {
            dataInfo = getService().getData(id);
        }
        return "success";
    }

    public String addData() {
        String sqlNs = getSqlNs(params);
        if (sqlNs!=null && sqlNs.length()!=0) {
            getService().insertData(sqlNs, params);
        }
        else {
            getService().insertData(params);
        }

        return "success";
    }

    public String updateData() {
        String sqlNs = getSqlNs(params);
        if (sqlNs!=null && sqlNs.length()!=0) {
            getService().updateData(sqlNs, params);
        }
        else {
            getService().updateData(params);
        }
        
        return "success";
    }

    public String removeData() {
        Object id = getIdObject(params);
        String sqlNs = getSqlNs(params);
        if (sqlNs!=null && sqlNs.length()!=0) {
            getService().deleteData(sqlNs, id);
        }
        else {
            getService().deleteData(id);
        }
        
        return "success";
    }

    public String queryData() {
        // getSqlId can throw IllegalArgumentException before the service is called; datas then
        // keeps its previous value.
        String sqlId = getSqlId(params);
        datas = getService().queryData(sqlId, params);
        return "success";
    }
    
    public String queryDataPaginated() {
        String sqlId = getSqlId(params);
        // params is cast to a raw Map before it is handed to the paginated query.
        dataPage = getService().queryDataPaginated(sqlId, (Map)params);
        return "success";
    }
}
