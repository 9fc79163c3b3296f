/*
 * Reads the first sheet of an Excel workbook through jxl into a list of row maps, using the same
 * header and COL_ naming rules as the CSV reader. The column count comes from the sheet's width,
 * so every row map gets one key per column.
 */
package com.pribedex.adf.core.dataimport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExcelImporter implements DataImporter {
	private static final Log logger = LogFactory.getLog(ExcelImporter.class);
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> readData(String filepath, boolean hasHeader, boolean headerIsColName) throws ImportException {
		List<Map> datas = new ArrayList<>();
		Workbook workbook = null;
		try{
			workbook = Workbook.getWorkbook(new File(filepath));  
	        Sheet sheet = workbook.getSheet(0);
	        // Row and column counts span the sheet's used extent, so short rows still yield a key
	        // for each column, filled with whatever getContents returns.
	        int rows = sheet.getRows();
	        int cols = sheet.getColumns();
	        int start = 0;
	        String[] colNames = null;
	        if (hasHeader) {
	        	start = 1;	        	
	        	if (headerIsColName) {
	        		colNames = new String[cols];
	        		for (int i=0;i<cols;i++){
	        			// getCell takes the column first and the row second.
	        			colNames[i] = sheet.getCell(i,0).getContents();
	        		}
	        	}
	        }
	        if (colNames==null) {
	        	colNames = new String[cols];
        		for (int i=0;i<cols;i++) colNames[i] = COL_PREFIX+i;
	        }
  
	        for (int n=start;n<rows;n++){
	        	 Map data = new HashMap();
	        	 for (int i=0;i<cols;i++){  
	            	// If two header cells share a name, the later column overwrites the earlier
	            	// one in the map.
	            	data.put(colNames[i], sheet.getCell(i,n).getContents());
	            }
	        	 datas.add(data);
	        }
	        return datas;
		}catch(Exception e){
			logger.error(e, e);
			throw new ImportException(e.getMessage(), e);
		}finally{
			// Closed on success and on failure; it stays null only when opening the workbook
			// threw.
			if (workbook != null) workbook.close();
		}
	}

}
