/*
 * Stand-in for IK Analyzer 3.x, which no registry here serves. It scores as Lucene's
 * DefaultSimilarity does.
 */
package org.wltea.analyzer.lucene;

import org.apache.lucene.search.DefaultSimilarity;

public class IKSimilarity extends DefaultSimilarity {
	private static final long serialVersionUID = 1L;
}
