/*
 * Tests indexing and searching a folder of documents. Before each test, a text file and an HTML
 * page with Chinese text are indexed into a temporary folder, and a searcher opens that index. The
 * tests check hit fields and highlighting, the hit limit, that searches leave no index file open,
 * that a failed indexing leaves the index usable and unchanged, and that documents can be added,
 * updated and deleted.
 */
package com.pribedex.adf.core.search;

import static org.junit.Assert.*;

import com.pribedex.adf.core.ADFException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File docs;
	private Indexer indexer;
	private Searcher searcher;

	/**
	 * Writes the text as UTF-8 into a new file and returns that file; the HTML page declares the
	 * same charset.
	 */
	static File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Before
	public void index() throws Exception {
		docs = tmp.newFolder("docs");
		write(docs, "lucene.txt", "Lucene makes search simple.");
		write(docs, "intro.html", "<html><head><meta charset=\"UTF-8\"></head><body><p>全文检索很方便, search</p></body></html>");
		// The searcher is given the indexer's folder, so both work on one index.
		indexer = new Indexer(tmp.newFolder("index").getPath());
		indexer.creatIndex(docs.getPath());
		searcher = new Searcher(indexer.getIndexDir());
	}

	@Test
	public void searchFindsHighlightedOrPlainHits() throws Exception {
		List<Map<String, String>> hits = searcher.search("lucene", 10, "hl");
		assertEquals(1, hits.size());
		Map<String, String> hit = hits.get(0);
		// With a class name, each match in DOC_NAME is wrapped in a span of that class.
		// ORIG_DOC_NAME keeps the plain name and DOC_PATH the absolute path.
		assertEquals("<span class='hl'>lucene</span>.txt", hit.get("DOC_NAME"));
		assertEquals("lucene.txt", hit.get("ORIG_DOC_NAME"));
		assertEquals(new File(docs, "lucene.txt").getAbsolutePath(), hit.get("DOC_PATH"));
		// A null tag array gives content with no highlighting, compared here after trim.
		assertEquals("Lucene makes search simple.", searcher.search("lucene", 10, (String[]) null).get(0).get("DOC_CONTENT").trim());

		// A two-string array gives the opening and closing tags placed around each match.
		hits = searcher.search("检索", 10, new String[] { "<b>", "</b>" });
		assertEquals("intro.html", hits.get(0).get("ORIG_DOC_NAME"));
		assertTrue(hits.get(0).get("DOC_CONTENT").contains("<b>检索</b>"));
		// Both files contain search, so there are 2 hits with room for 10, but only 1 when the
		// limit is 1.
		assertEquals(2, searcher.search("search", 10, "hl").size());
		assertEquals(1, searcher.search("search", 1, "hl").size());
	}

	@Test
	public void searchesCloseTheIndexFiles() throws Exception {
		for (int i = 0; i < 3; i++) searcher.search("lucene", 10, "hl");
		String index = new File(indexer.getIndexDir()).getCanonicalPath();
		// On Linux, /proc/self/fd lists this process's open file descriptors as links, and none
		// may resolve inside the index folder after the searches.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().startsWith(index));
		}
	}

	@Test
	public void aFailedIndexingCommitsNothingAndReleasesTheIndex() throws Exception {
		// Starts like a PDF but is cut short, so parsing it fails.
		File broken = write(tmp.newFolder("broken"), "broken.pdf", "%PDF-1.4\ntruncated");
		try {
			indexer.creatIndex(broken.getParent());
			fail();
		} catch (ADFException e) {
		}
		try {
			indexer.addToIndex(broken.getPath());
			fail();
		} catch (ADFException e) {
		}
		// The index is still writable. The 2 hits show that the broken file added nothing and that
		// lucene.txt is still indexed.
		indexer.addToIndex(write(docs, "more.txt", "lucene more").getPath());
		assertEquals(2, searcher.search("lucene", 10, "hl").size());
	}

	@Test
	public void indexIsAddedToUpdatedAndDeleted() throws Exception {
		File added = write(docs, "added.txt", "lucene again");
		indexer.addToIndex(added.getPath());
		assertEquals(2, searcher.search("lucene", 10, "hl").size());
		// Updating the same file replaces its entry, so the count stays at 2 rather than rising to
		// 3.
		indexer.updateIndex(added.getPath());
		assertEquals(2, searcher.search("lucene", 10, "hl").size());
		// A document is deleted by the same path it was indexed under.
		indexer.deleteFromIndex(new File(docs, "lucene.txt").getPath());
		List<Map<String, String>> hits = searcher.search("lucene", 10, "hl");
		assertEquals(1, hits.size());
		assertEquals("added.txt", hits.get(0).get("ORIG_DOC_NAME"));
	}
}
