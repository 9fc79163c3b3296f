/*
 * Writes a list of row maps to a stream as named columns under given titles.
 */
package com.pribedex.adf.core.dataexport;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface DataExporter {
	public void exportData(OutputStream os, String subject, String[] colNames, String[] titles, List<Map> datas)
			throws ExportException;

}
