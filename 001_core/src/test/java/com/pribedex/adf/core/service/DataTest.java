/*
 * Tests the data layer on the demo table, using beans from the service locator. It covers the
 * DAO's mapped statements and raw SQL, the common service's CRUD and paging by namespace, bean
 * lookup, concurrent first lookups on a new locator, CSV and Excel export, and CSV and Excel
 * import through the importer's cache. Each test starts from an empty demo table.
 */
package com.pribedex.adf.core.service;

import static org.junit.Assert.*;

import au.com.bytecode.opencsv.CSVReader;
import com.pribedex.adf.core.dao.CommonDao;
import com.pribedex.adf.core.dataexport.ExporterManager;
import com.pribedex.adf.core.dataimport.ImportException;
import com.pribedex.adf.core.dataimport.ImporterManager;
import com.pribedex.adf.core.model.PaginatedList;

import java.io.*;
import java.util.*;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class DataTest {
	/**
	 * JUnit builds a new instance for each test, so these lookups run before every test.
	 */
	private ServiceLocator locator = ServiceLocatorFactory.getServiceLocator();
	private CommonDao dao = (CommonDao) locator.getService("dao");
	private CommonService service = (CommonService) locator.getService("commonService");
	private ExporterManager exporter = (ExporterManager) locator.getService("exporterManager");
	private ImporterManager importer = (ImporterManager) locator.getService("importerManager");
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void clear() {
		// Empties the table so that inserting the same ids in each test does not clash.
		dao.executeSql("delete from demo");
	}

	/**
	 * A parameter map with the lower-case keys id and name that the insert and update statements
	 * take.
	 */
	static Map row(Object id, String name) {
		Map row = new HashMap();
		row.put("id", id);
		row.put("name", name);
		return row;
	}

	/**
	 * Collects one key from each row. DAO rows come back with upper-case column names such as ID
	 * and NAME, while imported rows use the keys the importer gives them.
	 */
	static List<Object> column(List<Map> rows, String key) {
		List<Object> values = new ArrayList<Object>();
		for (Map row : rows) values.add(row.get(key));
		return values;
	}

	@Test
	public void daoRunsMappedStatementsAndGivenSql() {
		for (int i = 1; i <= 7; i++) assertEquals(1, dao.insert("demo.insertData", row(i, "n" + i)));
		assertEquals(1, dao.update("demo.updateData", row(2, "two")));
		assertEquals(1, dao.delete("demo.deleteData", 7));
		assertEquals(6, dao.queryForList("demo.listData").size());
		// Paging takes a start counted from 1 and a limit. From the six rows left, start 4 and
		// limit 3 give ids 4, 5 and 6.
		assertEquals(Arrays.asList(4, 5, 6), column(dao.queryForPaginatedList("demo.pagePaginated", null, 4, 3), "ID"));
		assertEquals(1, dao.executeSql("update demo set name = 'x' where id = 1"));
		assertEquals(Arrays.asList("x", "two"), column(dao.queryForListBySql("select name from demo where id < 3 order by id"), "NAME"));
		assertEquals("two", dao.queryForMapBySql("select name from demo where id = 2").get("NAME"));
		// count(*) comes back as a Long, hence 6L.
		assertEquals(6L, dao.queryForObjectBySql("select count(*) from demo"));
	}

	@Test
	public void commonServiceCrudByNamespace() {
		for (int i = 1; i <= 3; i++) service.insertData("demo", row(i, "n" + i));
		service.updateData("demo", row(1, "one"));
		service.deleteData("demo", 3);
		// The returned row's key is NAME even though the parameter key was name.
		assertEquals("one", service.getData("demo", 1).get("NAME"));
		// A null parameter lists every row, and id 3 is gone after the delete.
		assertEquals(Arrays.asList("one", "n2"), column(service.listData("demo", null), "NAME"));
		// With start 2 and limit 5 over two rows, count is the total of 2 and the page holds only
		// the second row, id 2.
		PaginatedList page = service.queryDataPaginated("demo.page", new HashMap<String, Object>(), 2, 5);
		assertEquals(2, page.getCount());
		assertEquals(Arrays.asList(2), column(page.getDatas(), "ID"));
	}

	/**
	 * An unknown bean name throws Spring's exception instead of returning null.
	 */
	@Test(expected = NoSuchBeanDefinitionException.class)
	public void unknownServiceThrows() {
		locator.getService("noSuchService");
	}

	@Test
	public void concurrentFirstLookupsShareOneContext() throws Exception {
		// A new locator rather than the shared one, so both threads make its first lookup at once.
		// Getting the same service from both shows that a single context was built.
		final SpringServiceLocator fresh = new SpringServiceLocator();
		final Object[] services = new Object[2];
		Thread[] threads = new Thread[2];
		for (int i = 0; i < 2; i++) {
			final int n = i;
			threads[i] = new Thread() {
				public void run() {
					services[n] = fresh.getService("commonService");
				}
			};
			threads[i].start();
		}
		for (Thread thread : threads) thread.join();
		assertNotNull(services[0]);
		assertSame(services[0], services[1]);
	}

	@Test
	public void exportsCsvAndExcel() throws Exception {
		service.insertData("demo", row(1, "甲"));
		String[] cols = { "ID", "NAME" }, titles = { "编号", "名称" };
		ByteArrayOutputStream csv = new ByteArrayOutputStream(), xls = new ByteArrayOutputStream();
		// The titles form the first output line, followed by one line per row with the columns in
		// cols order.
		exporter.exportData("demo.listData", null, "csv", csv, "demo", cols, titles);
		exporter.exportData("demo.listData", null, "excel", xls, "demo", cols, titles);
		// Decoding as GB2312 must give back the Chinese titles, which pins down the encoding the
		// CSV export writes.
		List<String[]> lines = new CSVReader(new InputStreamReader(new ByteArrayInputStream(csv.toByteArray()), "GB2312")).readAll();
		assertArrayEquals(titles, lines.get(0));
		assertArrayEquals(new String[] { "1", "甲" }, lines.get(1));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls.toByteArray())).getSheet(0);
		// jxl addresses cells column first, so (1, 0) is the NAME title and (1, 1) is its first
		// value.
		assertEquals("名称", sheet.getCell(1, 0).getContents());
		assertEquals("甲", sheet.getCell(1, 1).getContents());
	}

	File csv(String name, String text) throws IOException {
		File csv = tmp.newFile(name);
		// Written in the platform's default charset; the callers pass only ASCII text.
		Writer out = new OutputStreamWriter(new FileOutputStream(csv));
		out.write(text);
		out.close();
		return csv;
	}

	@Test
	public void importsCsvAndExcelThroughTheCache() throws Exception {
		File csv = csv("a.csv", "id,name\n8,h\n9,i\n");
		service.insertData("demo", row(1, "old"));
		// With these three flags true, the rows are keyed by the header line, the header is not a
		// data row, and the rows are cached under the file's path. The read below with all three
		// false does none of these.
		List<Map> rows = importer.readData(csv.getPath(), "csv", true, true, true);
		assertEquals(Arrays.asList("h", "i"), column(rows, "name"));
		assertSame(rows, importer.getDataFromCache(csv.getPath()));
		// Saving takes the rows cached for this path, not the file. Afterwards the old row 1 is
		// gone, only ids 8 and 9 remain, and the cache entry has been dropped.
		importer.saveData(csv.getPath(), "demo.insertData", true, null);
		assertEquals(Arrays.asList(8, 9), column(service.listData("demo", null), "ID"));
		assertNull(importer.getDataFromCache(csv.getPath()));

		File xls = tmp.newFile("a.xls");
		exporter.exportData("demo.listData", null, "excel", new FileOutputStream(xls), "demo", new String[] { "ID" }, new String[] { "id" });
		rows = importer.readData(xls.getPath(), "excel", false, false, false);
		// Keys are COL_0 onward, and the exported title id comes back as the first data row. The
		// cell values are read as strings.
		assertEquals(Arrays.asList("id", "8", "9"), column(rows, "COL_0"));
		assertNull(importer.getDataFromCache(xls.getPath()));
	}

	@Test
	public void importsCsvRowsLongerThanTheFirst() throws Exception {
		// The second line has three fields, and its extra value is kept under COL_2 even though
		// the first line has only two.
		List<Map> rows = importer.readData(csv("b.csv", "1,a\n2,b,c\n").getPath(), "csv", false, false, false);
		assertEquals("c", rows.get(1).get("COL_2"));
	}

	@Test(expected = ImportException.class)
	public void savingAFileThatIsNotCachedThrows() throws Exception {
		// saveData needs rows cached by an earlier readData of the same path.
		importer.saveData("not-read.csv", "demo.insertData", true, null);
	}
}
