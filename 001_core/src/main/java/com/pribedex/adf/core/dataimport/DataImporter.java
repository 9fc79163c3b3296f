/*
 * Contract for readers that turn a file into row maps, plus the shared naming constants.
 */
package com.pribedex.adf.core.dataimport;

import java.util.List;
import java.util.Map;

public interface DataImporter {
	String COL_PREFIX = "COL_";
	/**
	 * Appended to an insert statement id to build the delete statement id.
	 */
	String DEL_SQLID_POSTFIX = "_clear";
	@SuppressWarnings("rawtypes")
	public List<Map> readData(String filepath, boolean hasHeader, boolean headerIsColName) throws ImportException;
}
