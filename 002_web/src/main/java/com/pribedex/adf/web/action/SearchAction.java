/*
 * Runs a full-text search for the "queryString" request parameter and keeps the hits for the view.
 * The query and hit limit come from the parameters. The index location and a default highlight
 * style come from configuration. A new Searcher is built for each request, and each hit comes back
 * as a string map.
 */
package com.pribedex.adf.web.action;

import com.pribedex.adf.core.search.SearchException;
import com.pribedex.adf.core.search.Searcher;
import com.pribedex.adf.core.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 在ADF默认的情形下，对相关内容进行全文搜索
 */
public class SearchAction extends BaseAction {
    private final static Log logger = LogFactory.getLog(SearchAction.class);

    // --- action properties ---
    protected List<Map<String, String>> searchResults = new ArrayList<Map<String, String>>();
    protected String queryString = "";

    public List<Map<String, String>> getSearchResults() {
        return searchResults;
    }

    public String getQueryString() {
        return queryString;
    }

    public String doSearch() throws SearchException {
        queryString = params.get("queryString");
        String numDocs = params.get("numDocs");
        String hlClass = params.get("hlClass");
        String blankIsOr = params.get("blankIsOr");
        String query;
        // Unless blankIsOr is "true" in any letter case, all spaces are removed, so "foo bar"
        // becomes "foobar".
        if ("true".equalsIgnoreCase(blankIsOr)) {
            query = queryString;
        }
        else {
            query = queryString.replaceAll(" ", "");
        }
        
        int nDocs = Integer.MAX_VALUE;
        // A missing or non-numeric numDocs is logged as a warning and leaves nDocs at
        // Integer.MAX_VALUE.
        try {
            nDocs = Integer.parseInt(numDocs);
        }
        catch (Exception e) {
            logger.warn(e, e);
        }
        
        String indexPath = ConfigUtil.getConfiguration().getString("search.index.path");
        // Only a missing hlClass falls back to configuration; an empty string is passed through as
        // is.
        if (hlClass == null) {
            hlClass = ConfigUtil.getConfiguration().getString("search.highlight.style");
        }
        
        Searcher searcher = new Searcher(indexPath);
        searchResults = searcher.search(query, nDocs, hlClass);
        return "success";
    }
}
