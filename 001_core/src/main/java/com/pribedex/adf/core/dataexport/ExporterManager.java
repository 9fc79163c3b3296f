package com.pribedex.adf.core.dataexport;

import com.pribedex.adf.core.service.BaseService;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class ExporterManager extends BaseService {
	protected Map<String, DataExporter> exporterMap;

	public void setExporterMap(Map<String, DataExporter> exporterMap) {
		this.exporterMap = exporterMap;
	}

	/**
	 * Returns null when no exporter is registered under exportType.
	 */
	public DataExporter getDataExporter(String exportType) {
		return exporterMap.get(exportType);
	}

	/**
	 * 导出数据
	 * 
	 * @param sqlId
	 *            sqlId
	 * @param params
	 *            参数
	 * @param exportType
	 *            导出类型（不同的导出类只要实现DataExporter接口即可）
	 * @param os
	 *            输出流
	 * @param subject
	 *            导出标题
	 * @param colNames
	 *            列英名
	 * @param titles
	 *            标题中文名称
	 * @throws ExportException
	 *             导出异常
	 */
	public void exportData(String sqlId, Map params, String exportType, OutputStream os, String subject,
			String[] colNames, String[] titles) throws ExportException {
		// The query runs before the exporter is looked up. An unregistered exportType therefore
		// still runs the query and then throws NullPointerException.
		List datas = getDao().queryForList(sqlId, params);

		DataExporter exporter = getDataExporter(exportType);
		exporter.exportData(os, subject, colNames, titles, datas);
	}
}
