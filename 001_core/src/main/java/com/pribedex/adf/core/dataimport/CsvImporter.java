/*
 * Reads a CSV file into a list of maps, one per data row, keyed by the header cells when
 * headerIsColName is set and by generated COL_ names otherwise. Any failure is logged and rethrown
 * as an ImportException that carries the same message.
 */
package com.pribedex.adf.core.dataimport;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsvImporter implements DataImporter {
	private static final Log logger = LogFactory.getLog(CsvImporter.class);
	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> readData(String filepath, boolean hasHeader, boolean headerIsColName) throws ImportException {
		List<Map> datas = new ArrayList<>();
		try{
			FileReader inReader = new FileReader(filepath);
			CSVReader csvReader = new CSVReader(inReader);		
			List<String[]> rawDatas;
			try {
				// All rows are loaded before closing, and the close sits in finally so the reader
				// is released even if parsing throws.
				rawDatas = csvReader.readAll();
			} finally {
				csvReader.close();
			}
			// An empty file returns an empty list instead of failing.
			if (rawDatas != null && rawDatas.size()>0){
				int start = 0;
				String[] colNames = null;
				if (hasHeader) {
					// Row 0 is skipped whenever hasHeader is set; without headerIsColName the
					// header is simply dropped and generated names are used.
					start = 1;
					if (headerIsColName){
						colNames = rawDatas.get(0);
					}
				}
				if (colNames==null){
					// Generated names are sized from the first row; a shorter later row simply has
					// fewer keys, and a longer one gets generated names for its extra cells.
					int len = rawDatas.get(0).length;
					colNames = new String[len];
					for (int i=0;i<len;i++) colNames[i] = COL_PREFIX+i;
				}
				for (int n=start;n<rawDatas.size();n++){
					String[] rawData = rawDatas.get(n);
					Map data = new HashMap();
					int len = rawData.length;
					// With header [a,b] and row [1,2,3] this gives {a=1, b=2, COL_2=3}, and a
					// repeated header name keeps the later cell.
					for (int i=0;i<len;i++) data.put(i<colNames.length ? colNames[i] : COL_PREFIX+i, rawData[i]);
					datas.add(data);
				}			
			}
			return datas;
		}catch(Exception e){
			logger.error(e, e);
			throw new ImportException(e.getMessage(), e);
		}
	}

}
