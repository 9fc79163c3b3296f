/*
 * Extracts the plain body text of a file with Tika, letting AutoDetectParser choose the parser
 * from the file itself, for use as the indexed content.
 */
package com.pribedex.adf.core.search;

import com.pribedex.adf.core.ADFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.sax.BodyContentHandler;
import org.xml.sax.ContentHandler;

public class TikaUtil {
	private static final Log logger = LogFactory.getLog(TikaUtil.class);
	
	public static String getFileContent(File file) throws ADFException {
		InputStream input = null;
		try {
			Parser parser = new AutoDetectParser();
			input = new FileInputStream(file);
			Metadata meta = new Metadata();
			ContentHandler handler = new BodyContentHandler();
			parser.parse(input, handler, meta, new ParseContext());
			logger.debug("Encoding: " + meta.get("Content-Encoding"));
			return handler.toString();
		} catch (Exception e) {
			logger.error(e, e);
			throw new ADFException(e.getMessage(), e);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					logger.error(e, e);
				}
			}
		}
	}
}
