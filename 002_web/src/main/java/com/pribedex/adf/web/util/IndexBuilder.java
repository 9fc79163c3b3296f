/*
 * Builds a search index by passing the configured index directory and source file path to an
 * Indexer.
 */
package com.pribedex.adf.web.util;

import com.pribedex.adf.core.search.Indexer;
import com.pribedex.adf.core.util.ConfigUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexBuilder {
	private static final Log logger = LogFactory.getLog(Indexer.class);
	public void buildIndex(){
		String indexPath = ConfigUtil.getConfiguration().getString("search.index.path");
		String filePath= ConfigUtil.getConfiguration().getString("search.file.path");
		try {
			Indexer indexer = new Indexer(indexPath);
			indexer.creatIndex(filePath);
		} catch (Exception e) {
			// Any exception from creating the Indexer or indexing is logged and swallowed, so
			// callers get no signal of failure.
			logger.error(e,e);
		}
	}
}
