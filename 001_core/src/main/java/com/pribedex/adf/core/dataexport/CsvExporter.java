/*
 * Writes rows as CSV encoded in GB2312: first a header line from titles, then one line per map
 * with values taken in colNames order. Missing or null values become empty strings. Any failure is
 * logged and rethrown as ExportException.
 */
package com.pribedex.adf.core.dataexport;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsvExporter implements DataExporter {
    private final static Log logger = LogFactory.getLog(CsvExporter.class);

    public void exportData(OutputStream os, String subject, String[] colNames, String[] titles, List<Map> datas) throws ExportException {
        CSVWriter csvWriter = null;
        try {
            csvWriter = new CSVWriter(new OutputStreamWriter(os, "GB2312"));
            csvWriter.writeNext(titles);
            for (Map data : datas) {
                String[] values = new String[colNames.length];

                for (int i = 0; i < colNames.length; i++) {
                    Object value = data.get(colNames[i]);

                    String valueStr = "";
                    if (value != null) {
                        valueStr = value.toString();

                        if (Timestamp.class.isAssignableFrom(value.getClass())) {
                            // Timestamp.toString always ends in a fractional-seconds part such as
                            // .0, so cutting at the last dot leaves whole seconds; for example,
                            // 12:30:45.0 becomes 12:30:45.
                            valueStr = valueStr.substring(0, valueStr.lastIndexOf('.'));
                        }
                    }
                    values[i] = valueStr;
                }
                csvWriter.writeNext(values);
            }
        } catch (Exception e) {
            logger.error(e, e);
            throw new ExportException(e.getMessage(), e);
        } finally {
            try {
                if (null != csvWriter) {
                    // Closing the writer flushes it and also closes the caller's stream. An error
                    // here is only logged, so it cannot hide an earlier exception.
                    csvWriter.close();
                }
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }
}
