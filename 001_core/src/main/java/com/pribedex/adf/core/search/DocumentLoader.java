package com.pribedex.adf.core.search;

import com.pribedex.adf.core.ADFException;

import java.io.File;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class DocumentLoader {

	private static final Log logger = LogFactory.getLog(DocumentLoader.class);
	
	/**
	 * Builds one Lucene document per file. Name and content are analyzed so they can be searched;
	 * the path is indexed as one untokenized term, so Indexer can delete by it; size and time use
	 * Index.NO, so they are stored for display but not searchable.
	 */
	public static Document loadDocument(File file)throws ADFException {
		Document doc = new Document();
		
		// Formats the time in the default time zone as year-month-day plus 24-hour time, so
		// results show the same pattern for every file.
		String modifiedTime = DateFormatUtils.format(file.lastModified(),
				"yyyy-MM-dd HH:mm:ss");
		String content = TikaUtil.getFileContent(file);
		doc.add(new Field(Indexer.FIELD_NAME, file.getName(), Field.Store.YES,
				Field.Index.ANALYZED));
		// Content is stored as well as analyzed because Searcher builds its highlighted fragments
		// from the stored text.
		doc.add(new Field(Indexer.FIELD_CONTENT, content, Field.Store.YES,
				Field.Index.ANALYZED, Field.TermVector.WITH_POSITIONS_OFFSETS));
		doc.add(new Field(Indexer.FIELD_SIZE, String.valueOf(file.length()),
				Field.Store.YES, Field.Index.NO));
		doc.add(new Field(Indexer.FIELD_PATH, file.getAbsolutePath(),
				Field.Store.YES, Field.Index.NOT_ANALYZED));
		doc.add(new Field(Indexer.FIELD_TIME, modifiedTime, Field.Store.YES,
				Field.Index.NO));
		return doc;
	}
}
