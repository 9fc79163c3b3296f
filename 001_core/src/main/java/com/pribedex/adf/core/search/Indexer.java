/*
 * Maintains a Lucene index in the directory given at construction, tokenizing with the IK
 * analyzer. Every public call opens its own writer or reader and closes it before returning, so
 * only the directory path is kept between calls. Writes walk the file tree through indexFile,
 * which builds one document per file through DocumentLoader. A failed walk is rolled back, and I/O
 * errors are rethrown as IndexException.
 */
package com.pribedex.adf.core.search;

import com.pribedex.adf.core.ADFException;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.IndexWriterConfig.OpenMode;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.wltea.analyzer.lucene.IKAnalyzer;

public class Indexer {
	private static final Log logger = LogFactory.getLog(Indexer.class);

	/**
	 * These field names are shared with DocumentLoader when it builds documents and with Searcher
	 * when it queries and reads results. Renaming one stops matches against indexes built earlier.
	 */
	public final static String FIELD_NAME = "DOC_NAME";
	public final static String FIELD_CONTENT = "DOC_CONTENT";
	public final static String FIELD_SIZE = "DOC_SIZE";
	public final static String FIELD_PATH = "DOC_PATH";
	public final static String FIELD_TIME = "DOC_TIME";

	private String indexDir;

	public Indexer(String indexDir) {
		this.indexDir = indexDir;
	}

	public String getIndexDir(){
		return this.indexDir;
	}
	
	public void creatIndex(String rootFilePath) throws IndexException, ADFException {
		try {
			logger.debug("Index directory: " + this.indexDir);

			Directory directory = FSDirectory.open(new File(this.indexDir));
			Analyzer analyzer = new IKAnalyzer();
			IndexWriterConfig indexWriterConfig = new IndexWriterConfig(
					Version.LUCENE_35, analyzer);
			// CREATE discards any existing index in the directory, so after close only the files
			// under rootFilePath remain.
			indexWriterConfig.setOpenMode(OpenMode.CREATE);
			IndexWriter indexWriter = new IndexWriter(directory,
					indexWriterConfig);

			long startTime = new Date().getTime();

			try {
				indexFile(indexWriter, new File(rootFilePath));
			} catch (Exception e) {
				// Commits nothing of the failed walk and releases the write lock.
				indexWriter.rollback();
				throw e;
			}

			indexWriter.close();
			long endTime = new Date().getTime();

			logger.debug("Time spend: " + (endTime - startTime) + "ms!");

		} catch (IOException e) {
			logger.error(e, e);
			throw new IndexException(e.getMessage(), e);
		}
	}

	public void addToIndex(String filePath) throws IndexException, ADFException {
		try {
			Directory directory = FSDirectory.open(new File(this.indexDir));
			Analyzer analyzer = new IKAnalyzer();
			IndexWriterConfig indexWriterConfig = new IndexWriterConfig(
					Version.LUCENE_35, analyzer);
			// CREATE_OR_APPEND keeps existing documents and creates the index if none exists.
			// Documents already present for the same path are not removed here, which is why
			// updateIndex deletes first.
			indexWriterConfig.setOpenMode(OpenMode.CREATE_OR_APPEND);
			IndexWriter indexWriter = new IndexWriter(directory,
					indexWriterConfig);

			long startTime = new Date().getTime();

			try {
				indexFile(indexWriter, new File(filePath));
			} catch (Exception e) {
				// Commits nothing of the failed walk and releases the write lock.
				indexWriter.rollback();
				throw e;
			}

			indexWriter.close();
			long endTime = new Date().getTime();

			logger.debug("Time spend: " + (endTime - startTime) + "ms!");

		} catch (IOException e) {
			logger.error(e, e);
			throw new IndexException(e.getMessage(), e);
		}
	}

	/**
	 * The delete is committed when its reader closes, before the add starts. A file with no
	 * earlier document is simply added.
	 */
	public void updateIndex(String filePath) throws IndexException, ADFException {
		deleteFromIndex(filePath);
		addToIndex(filePath);
	}

	public void deleteFromIndex(String filePath) throws IndexException {
		try {
			Directory directory = FSDirectory.open(new File(this.indexDir));
			// Passing false opens the reader writable so it can delete. The deletions are written
			// when it is closed in the finally block.
			IndexReader reader = IndexReader.open(directory, false);
			try {
				File file = new File(filePath);
				logger.debug("Delete index of " + file.getCanonicalPath());
				// The term must equal the stored DOC_PATH value, which is the absolute path. A
				// relative filePath is resolved against the working directory. A directory path
				// matches no file document, so the files under it stay indexed.
				Term term = new Term(Indexer.FIELD_PATH, file.getAbsolutePath());
				reader.deleteDocuments(term);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			logger.error(e, e);
			throw new IndexException(e.getMessage(), e);
		}
	}

	/**
	 * Directories are walked recursively and each file becomes one document. Paths that do not
	 * exist, and directories that can not be listed, are skipped silently. The first exception ends
	 * the walk, and the caller commits none of the files added before it.
	 */
	protected void indexFile(IndexWriter indexWriter, File file)
			throws IndexException, ADFException {
		if (!file.exists()) {
			return;
		}
		try {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				// listFiles returns null when the directory cannot be read.
				if (files == null) {
					return;
				}
				for (File childFile : files) {
					indexFile(indexWriter, childFile);
				}
			} else {
				logger.debug("Indexing " + file.getCanonicalPath());
				Document document = DocumentLoader.loadDocument(file);
				indexWriter.addDocument(document);
			}
		} catch (CorruptIndexException e) {
			logger.error(e, e);
			throw new IndexException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e, e);
			throw new IndexException(e.getMessage(), e);
		}
	}

}
