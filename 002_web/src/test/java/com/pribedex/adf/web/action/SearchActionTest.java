/*
 * Builds an index of two text files from the paths in the shared settings, then checks
 * SearchAction's parameters: whether blanks mean OR, the hit limit, and the highlight class with
 * its default.
 */
package com.pribedex.adf.web.action;

import static com.pribedex.adf.web.action.CommonActionTest.params;
import static org.junit.Assert.*;

import com.pribedex.adf.core.util.ConfigUtil;
import com.pribedex.adf.web.util.IndexBuilder;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchActionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buildsTheIndexFromSettingsAndSearches() throws Exception {
		File docs = tmp.newFolder("docs");
		FileUtils.writeStringToFile(new File(docs, "a.txt"), "lucene search", "UTF-8");
		FileUtils.writeStringToFile(new File(docs, "b.txt"), "lucene index", "UTF-8");
		// The settings object is static and loaded once, so these paths stay set for IndexBuilder
		// and for later code in the same JVM.
		ConfigUtil.getConfiguration().setProperty("search.file.path", docs.getPath());
		ConfigUtil.getConfiguration().setProperty("search.index.path", tmp.newFolder("index").getPath());
		new IndexBuilder().buildIndex();

		// With blanks meaning OR, search index matches a.txt by search and b.txt by index. With
		// AND, no file contains both words.
		SearchAction action = params(new SearchAction(), "queryString", "search index", "blankIsOr", "true");
		assertEquals("success", action.doSearch());
		assertEquals(2, action.getSearchResults().size());
		params(action, "queryString", "search index", "blankIsOr", "false").doSearch();
		assertEquals(0, action.getSearchResults().size());
		// numDocs caps the hits at 1, and hlClass sets the class of the highlight span.
		params(action, "queryString", "lucene", "numDocs", "1", "hlClass", "hl").doSearch();
		assertEquals(1, action.getSearchResults().size());
		assertTrue(action.getSearchResults().get(0).get("DOC_CONTENT").contains("<span class='hl'>lucene</span>"));
		// Without hlClass, the class highlight is used.
		params(action, "queryString", "search").doSearch();
		assertTrue(action.getSearchResults().get(0).get("DOC_CONTENT").contains("<span class='highlight'>search</span>"));
	}
}
