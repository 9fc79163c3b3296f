/*
 * Tests the Struts actions without a container by setting their parameters directly. It covers the
 * common action's CRUD, list and query methods on the demo namespace, given either as a sqlNs
 * parameter or by a subclass that fixes it, and the upload action saving files under a root
 * folder.
 */
package com.pribedex.adf.web.action;

import static org.junit.Assert.*;

import com.pribedex.adf.core.dao.CommonDao;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonActionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Arguments come as name, value pairs, each value wrapped in the one-element array Struts
	 * passes. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	static <A extends BaseAction> A params(A action, String... namesAndValues) {
		Map<String, String[]> parameters = new HashMap<String, String[]>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			parameters.put(namesAndValues[i], new String[] { namesAndValues[i + 1] });
		}
		action.setParameters(parameters);
		return action;
	}

	@Before
	public void clear() {
		((CommonDao) ServiceLocatorFactory.getServiceLocator().getService("dao")).executeSql("delete from demo");
	}

	/**
	 * Overriding getSqlNs pins this action to the demo namespace.
	 */
	private CommonAction demo = new CommonAction() {
		protected String getSqlNs() {
			return "demo";
		}
	};

	@Test
	public void crudThroughSqlNsOrSubclass() {
		// A plain CommonAction takes its namespace from the sqlNs parameter.
		assertEquals("success", params(new CommonAction(), "sqlNs", "demo", "id", "1", "name", "a").addData());
		params(demo, "id", "2", "name", "b").addData();
		params(demo, "id", "2", "name", "B").updateData();
		params(demo, "id", "2").loadData();
		assertEquals("B", demo.getDataInfo().get("NAME"));
		params(demo, "sqlNs", "demo", "id", "1").removeData();
		params(demo).listData();
		assertEquals(1, demo.getDatas().size());
		params(demo, "id", "3", "name", "c").addData();
		params(demo, "sqlId", "demo.listData").queryData();
		assertEquals(2, demo.getDatas().size());
		// The rows left are ids 2 and 3. Start 2 and limit 5 give a count of 2 and a first row
		// with id 3.
		params(demo, "sqlId", "demo.page", "start", "2", "limit", "5").queryDataPaginated();
		assertEquals(2, demo.getDataPage().getCount());
		assertEquals(3, ((Map) demo.getDataPage().getDatas().get(0)).get("ID"));
	}

	@Test
	public void theSubclassNamespaceBoundsParametersAndQueries() {
		// The overridden namespace wins over the sqlNs parameter, so the row still lands in demo.
		params(demo, "sqlNs", "nosuch", "id", "1", "name", "a").addData();
		params(demo).listData();
		assertEquals(1, demo.getDatas().size());
		try {
			// A statement id outside the action's namespace is refused.
			params(demo, "sqlId", "nosuch.listData").queryData();
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Uploads the same temporary file twice into relativeDir under the temporary root. The first
	 * copy has a Windows-style name whose folders must be dropped, and the second is named b.txt.
	 */
	FileUploadAction upload(String relativeDir, String name, String content) throws IOException {
		File file = tmp.newFile();
		FileUtils.writeStringToFile(file, content, "UTF-8");
		FileUploadAction action = params(new FileUploadAction(), "rootDir", tmp.getRoot().getPath(), "relativeDir", relativeDir);
		action.setFile(new File[] { file, file });
		action.setFileFileName(new String[] { "C:\\docs\\" + name, "b.txt" });
		action.doUpload();
		return action;
	}

	@Test
	public void uploadsKeepNamesOrMakeThemUnique() throws IOException {
		String[] names = upload("up", "a.txt", "1").getSavedFileName();
		assertArrayEquals(new String[] { "a.txt", "b.txt" }, names);
		assertEquals("1", FileUtils.readFileToString(new File(tmp.getRoot(), "up/a.txt"), "UTF-8"));
		assertEquals("a.txt", upload("up", "a.txt", "1").getSavedFileName()[0]);
		// Same name with the same content keeps a.txt, while different content gets a name with 14
		// digits after an underscore.
		assertTrue(upload("up", "a.txt", "2").getSavedFileName()[0].matches("a_\\d{14}\\.txt"));
		try {
			// A relative folder that leads outside the root is refused with IOException.
			upload("../..", "a.txt", "1");
			fail();
		} catch (IOException e) {
		}
	}
}
