/*
 * Builds a single-sheet Excel workbook with jxl on the given stream. Row 0 holds the titles in
 * bold 12-point Tahoma, and each map fills the next row as text cells in colNames order. Errors
 * are logged and rethrown as ExportException.
 */
package com.pribedex.adf.core.dataexport;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExcelExporter implements DataExporter {
    private final static Log logger = LogFactory.getLog(ExcelExporter.class);

    public void exportData(OutputStream os, String subject, String[] colNames, String[] titles, List<Map> datas) throws ExportException {
        WritableWorkbook wwb = null;
        try {
            wwb = Workbook.createWorkbook(os);
            WritableSheet ws = wwb.createSheet(subject, 0);

            WritableFont wfTitle = new WritableFont(WritableFont.TAHOMA, 12, WritableFont.BOLD, false);

            WritableCellFormat wcfFTitle = new WritableCellFormat(wfTitle);
            for (int i = 0; i < colNames.length; i++) {
                // Titles are read by colNames positions, so titles needs at least colNames.length
                // entries or this throws.
                Label labelCFTitle = new Label(i, 0, titles[i], wcfFTitle);
                ws.addCell(labelCFTitle);
            }

            WritableFont wf = new WritableFont(WritableFont.TAHOMA, 11, WritableFont.NO_BOLD, false);
            WritableCellFormat wcfF = new WritableCellFormat(wf);

            for (int n = 0; n < datas.size(); n++) {
                Map data = datas.get(n);

                for (int i = 0; i < colNames.length; i++) {
                    String colName = colNames[i];
                    Object valueObj = data.get(colName);
                    String value = (valueObj == null ? "" : valueObj.toString());

                    // Data rows are shifted down one because row 0 holds the titles; for example,
                    // the third map (n = 2) lands in row 3.
                    Label labelCF = new Label(i, n + 1, value, wcfF);
                    ws.addCell(labelCF);
                }
            }

            // Nothing reaches the stream until write is called. The close in finally then releases
            // the workbook, and a close failure is only logged.
            wwb.write();

        } catch (Exception e) {
            logger.error(e, e);
            throw new ExportException(e.getMessage(), e);
        } finally {
            try {
                if (wwb != null) {
                    wwb.close();
                }
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }
}
