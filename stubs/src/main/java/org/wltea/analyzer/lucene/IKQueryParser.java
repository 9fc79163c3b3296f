/*
 * Stand-in for IK Analyzer 3.x, which no registry here serves. Words are tokenized by IKAnalyzer,
 * that is by Lucene's SmartChineseAnalyzer.
 */
package org.wltea.analyzer.lucene;

import java.io.IOException;
import java.io.StringReader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

public final class IKQueryParser {
	private static final Analyzer ANALYZER = new IKAnalyzer();

	private IKQueryParser() {
	}

	/**
	 * Words separated by blanks are alternatives. The terms that one word is tokenized into must
	 * all match, each in any of the given fields.
	 */
	public static Query parseMultiField(String[] fields, String query) throws IOException {
		BooleanQuery words = new BooleanQuery();
		for (String word : query.trim().split("\\s+")) {
			BooleanQuery terms = new BooleanQuery();
			TokenStream tokenStream = ANALYZER.tokenStream(fields[0], new StringReader(word));
			CharTermAttribute termAtt = tokenStream.addAttribute(CharTermAttribute.class);
			tokenStream.reset();
			while (tokenStream.incrementToken()) {
				BooleanQuery anyField = new BooleanQuery();
				for (String field : fields) {
					anyField.add(new TermQuery(new Term(field, termAtt.toString())), Occur.SHOULD);
				}
				terms.add(anyField, Occur.MUST);
			}
			tokenStream.end();
			tokenStream.close();
			if (!terms.clauses().isEmpty()) {
				words.add(terms, Occur.SHOULD);
			}
		}
		return words;
	}
}
