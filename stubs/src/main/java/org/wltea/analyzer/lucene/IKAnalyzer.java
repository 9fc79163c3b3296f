/*
 * Stand-in for IK Analyzer 3.x, which no registry here serves. It hands the tokenizing of Chinese
 * and English text on to Lucene's SmartChineseAnalyzer.
 */
package org.wltea.analyzer.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.apache.lucene.util.Version;

public final class IKAnalyzer extends Analyzer {
	private final Analyzer analyzer = new SmartChineseAnalyzer(Version.LUCENE_35);

	public TokenStream tokenStream(String fieldName, Reader reader) {
		return analyzer.tokenStream(fieldName, reader);
	}
}
