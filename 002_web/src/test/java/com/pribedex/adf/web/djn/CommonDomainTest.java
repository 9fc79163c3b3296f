/*
 * Tests the Direct domain methods on the demo table through a subclass fixed to the demo
 * namespace. It covers form saves chosen by saveType, load, remove, list, queries whose parameters
 * arrive as a JSON array, and saving an uploaded file.
 */
package com.pribedex.adf.web.djn;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pribedex.adf.core.dao.CommonDao;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonDomainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private CommonDomain domain = new CommonDomain() {
		protected String getSqlNs() {
			return "demo";
		}
	};

	/**
	 * A form as a client posts it, with saveType choosing the statement.
	 */
	static Map<String, String> form(String saveType, String id, String name) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("saveType", saveType);
		form.put("id", id);
		form.put("name", name);
		return form;
	}

	/**
	 * Wraps the text in brackets so it parses as the JSON array the query methods receive. Gson
	 * accepts the unquoted keys and single quotes.
	 */
	static JsonArray json(String params) {
		return new JsonParser().parse("[" + params + "]").getAsJsonArray();
	}

	@Test
	public void directCrudMethods() {
		((CommonDao) ServiceLocatorFactory.getServiceLocator().getService("dao")).executeSql("delete from demo");
		assertTrue(domain.saveData(form("INSERT_DATA", "1", "a"), null).success);
		domain.saveData(form("INSERT_DATA", "2", "b"), null);
		domain.saveData(form("UPDATE_DATA", "2", "B"), null);
		// DELETE_DATA does not give success as a save type.
		assertFalse(domain.saveData(form("DELETE_DATA", "1", "a"), null).success);
		// NAME B on the loaded row shows that the update took effect.
		assertEquals("B", ((Map) domain.loadData("2").data).get("NAME"));
		assertTrue(domain.removeData("1").success);
		assertEquals(1, domain.listData().size());
		assertEquals(1, domain.queryData(json("{sqlId: 'demo.listData'}")).size());
		// Start 1 and limit 5 over the one remaining row give a count of 1.
		assertEquals(1, domain.queryDataPaginated(json("{sqlId: 'demo.page', start: '1', limit: '5'}")).getCount());
	}

	@Test
	public void theSubclassNamespaceBoundsFormsAndQueries() {
		((CommonDao) ServiceLocatorFactory.getServiceLocator().getService("dao")).executeSql("delete from demo");
		Map<String, String> form = form("INSERT_DATA", "1", "a");
		// The form's sqlNs gives way to the subclass's demo.
		form.put("sqlNs", "nosuch");
		assertTrue(domain.saveData(form, null).success);
		assertEquals(1, domain.listData().size());
		try {
			// A statement id in another namespace is refused.
			domain.queryData(json("{sqlId: 'nosuch.listData'}"));
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void savesAnUploadedFileUnderItsBaseName() throws Exception {
		// The item's name carries Windows folders, and only a.txt is used under the target folder.
		FileItem item = new DiskFileItemFactory().createItem("file", "text/plain", false, "C:\\docs\\a.txt");
		item.getOutputStream().write("data".getBytes());
		item.getOutputStream().close();
		File saved = domain.saveUploadedFile(tmp.getRoot().getPath(), item);
		assertEquals(new File(tmp.getRoot(), "a.txt"), saved);
		assertEquals("data", FileUtils.readFileToString(saved));
	}
}
