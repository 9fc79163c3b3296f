/*
 * Runs a keyword query against the Lucene index in the given directory and returns each hit as a
 * map from field name to value. IKQueryParser parses the query over the name and content fields,
 * and IKSimilarity scores the hits. Matched terms in analyzed fields can be wrapped in HTML tags
 * that the caller supplies. Each call opens and closes its own searcher, so results reflect the
 * index as it stands at call time.
 */
package com.pribedex.adf.core.search;

import com.pribedex.adf.core.util.ConfigUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Fieldable;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.wltea.analyzer.lucene.IKAnalyzer;
import org.wltea.analyzer.lucene.IKQueryParser;
import org.wltea.analyzer.lucene.IKSimilarity;

public class Searcher {
	private static final Log logger = LogFactory.getLog(Searcher.class);

	/**
	 * This is the approximate length, in characters, of each highlighted fragment. It is read from
	 * configuration once, when the class loads.
	 */
	public static final int FRAGMENT_SIZE = ConfigUtil.getConfiguration().getInt("search.index.fragmentSize");

	private String indexDir;

	public Searcher(String indexDir) {
		this.indexDir = indexDir;
	}

	public String getIndexDir() {
		return this.indexDir;
	}

	public List<Map<String, String>> search(String queryString, int nDocs,
			String hlClass) throws SearchException {
		// For hlClass "hit", a match is wrapped as <span class='hit'>term</span>.
		String tag1 = "<span class='" + hlClass + "'>";
		String tag2 = "</span>";

		return this.search(queryString, nDocs, new String[] { tag1, tag2 });
	}

	public List<Map<String, String>> search(String queryString, int nDocs,
			String[] hlTags) throws SearchException {
		List<Map<String, String>> searchResults = new ArrayList<Map<String, String>>();

		logger.debug("Searching: " + queryString);
		Directory directory = null;
		IndexSearcher indexSearcher = null;
		try {
			directory = FSDirectory.open(new File(this.indexDir));
			indexSearcher = new IndexSearcher(directory);
			indexSearcher.setSimilarity(new IKSimilarity());
			String[] fields = { Indexer.FIELD_NAME, Indexer.FIELD_CONTENT };

			Query query = IKQueryParser.parseMultiField(fields, queryString);

			// Only the top nDocs hits by score are fetched, while totalHits counts every match.
			// The log can therefore show more hits than the list holds.
			TopDocs topDocs = indexSearcher.search(query, nDocs);
			logger.debug("Hit: " + topDocs.totalHits);

			Highlighter highlighter = null;
			Analyzer analyzer = null;

			// A null tag array, or one with fewer than two entries, turns highlighting off. The
			// highlighter and analyzer then stay null and every value is plain.
			boolean highlight = hlTags != null && hlTags.length >= 2;
			if (highlight) {
				SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter(
						hlTags[0], hlTags[1]);
				highlighter = new Highlighter(simpleHTMLFormatter,
						new QueryScorer(query));
				highlighter.setTextFragmenter(new SimpleFragmenter(FRAGMENT_SIZE));
				analyzer = new IKAnalyzer();
			}

			// Results keep Lucene's descending score order.
			for (ScoreDoc scoreDoc : topDocs.scoreDocs) {
				int docSn = scoreDoc.doc;
				Document doc = indexSearcher.doc(docSn);
				Map<String, String> docMap = this.doc2Map(doc, analyzer,
						highlighter);
				searchResults.add(docMap);
			}
		} catch (Exception e) {
			logger.error(e, e);
			throw new SearchException(e.getMessage(), e);
		} finally {
			// Releases the index files that the searcher holds open.
			try {
				if (indexSearcher != null) {
					indexSearcher.close();
				}
				if (directory != null) {
					directory.close();
				}
			} catch (IOException e) {
				logger.error(e, e);
			}
		}
		return searchResults;
	}

	/**
	 * Copies every stored field into the map under its field name. It also adds ORIG_DOC_NAME with
	 * the name before highlighting, because the DOC_NAME entry may be replaced by marked-up text.
	 */
	protected Map<String, String> doc2Map(Document doc, Analyzer analyzer,
			Highlighter highlighter) throws IOException,
			InvalidTokenOffsetsException {
		Map<String, String> docMap = new HashMap<String, String>();
		docMap.put("ORIG_DOC_NAME", doc.get(Indexer.FIELD_NAME));
		List<Fieldable> fields = doc.getFields();
		for (Fieldable field : fields) {
			String fieldName = field.name();
			String fieldValue = field.stringValue();
			String highlightValue = null;
			if (highlighter != null) {
				// Only the analyzed fields, name and content, are highlighted. getBestFragment
				// returns null when no query term occurs, and the plain value is used then.
				if (field.isTokenized() && fieldValue != null) {
					TokenStream tokenStream = analyzer.tokenStream(fieldName,
							new StringReader(fieldValue));
					// When a term matches, the value becomes only the best fragment of about
					// FRAGMENT_SIZE characters, not the full text.
					highlightValue = highlighter.getBestFragment(tokenStream,
							fieldValue);
				}
			}
			if (highlightValue != null) {
				docMap.put(fieldName, highlightValue);
			} else {
				docMap.put(fieldName, fieldValue);
			}
		}
		return docMap;
	}

}
