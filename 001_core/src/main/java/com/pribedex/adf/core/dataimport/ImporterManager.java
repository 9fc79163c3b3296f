/*
 * Picks a DataImporter by type key from an injected map, reads the file, and can cache the rows
 * under the file path. The path-based saveData then takes those cached rows, writes them through
 * the DAO and evicts them. For that reason readData must run with isCache set before
 * saveData(filepath, ...).
 */
package com.pribedex.adf.core.dataimport;

import com.pribedex.adf.core.service.BaseService;

import java.util.List;
import java.util.Map;

public class ImporterManager extends BaseService {
	protected Map<String, DataImporter> importerMap = null;

	public void setImporterMap(Map<String, DataImporter> importerMap) {
		this.importerMap = importerMap;
	}

	public DataImporter getDataImporter(String importType) {
		// importerMap must be injected before any lookup; an unknown key returns null.
		return importerMap.get(importType);
	}

	@SuppressWarnings({ "rawtypes" })
	public List<Map> readData(String filepath, String importerType, boolean hasHeader, boolean headerIsColName,
			boolean isCache) throws ImportException {
		DataImporter importer = getDataImporter(importerType);
		List<Map> datas = importer.readData(filepath, hasHeader, headerIsColName);
		if (isCache)
			getCacheManager().putData(filepath, datas);
		return datas;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map> getDataFromCache(String filepath) {
		return (List<Map>) getCacheManager().getData(filepath);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void saveData(List<Map> datas, String sqlId, boolean cleanData, Map param) throws ImportException {
		if (cleanData)
			getDao().delete(sqlId + DataImporter.DEL_SQLID_POSTFIX, param);
		for (Map data : datas) {
			if (param != null) {
				// param keys override same-named column keys and change the caller's row maps.
				data.putAll(param);
			}
			getDao().insert(sqlId, data);
		}
	}

	@SuppressWarnings({ "rawtypes" })
	public void saveData(String filepath, String sqlId, boolean cleanData, Map param) throws ImportException {
		List<Map> datas = getDataFromCache(filepath);
		if (datas == null)
			throw new ImportException("No data found in the cache for file " + filepath);
		saveData(datas, sqlId, cleanData, param);
		// Eviction happens only after every insert succeeds, so the rows stay cached if an insert
		// throws.
		getCacheManager().removeData(filepath);
	}

}
