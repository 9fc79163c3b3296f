/*
 * Checks that TreeUtil turns a MapTree built from flat rows into nested nodes with id, text, leaf
 * and children, serialized with Gson, and adds each row map as data when asked.
 */
package com.pribedex.adf.web.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pribedex.adf.core.model.MapTree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TreeUtilTest {

	static Map row(Integer id, Integer parentId, String text) {
		Map row = new LinkedHashMap();
		row.put("ID", id);
		row.put("PID", parentId);
		row.put("TEXT", text);
		return row;
	}

	@Test
	public void rowsBecomeAnExtTree() {
		List<Map> rows = new ArrayList<Map>();
		// The rows come child-first and out of order. The expected JSON shows that MapTree links
		// them by PID, roots the tree at the row with a null parent, writes ids as strings and
		// marks nodes without children as leaves.
		rows.add(row(4, 2, "d"));
		rows.add(row(1, null, "a"));
		rows.add(row(2, 1, "b"));
		rows.add(row(3, 1, "c"));
		MapTree tree = new MapTree(rows, "ID", "PID", "TEXT");
		assertEquals("{\"leaf\":false,\"children\":[{\"id\":\"1\",\"text\":\"a\",\"leaf\":false,\"children\":["
				+ "{\"id\":\"2\",\"text\":\"b\",\"leaf\":false,\"children\":[{\"id\":\"4\",\"text\":\"d\",\"leaf\":true}]},"
				+ "{\"id\":\"3\",\"text\":\"c\",\"leaf\":true}]}]}", new Gson().toJson(TreeUtil.mapTree2DjnTree(tree)));
		String withData = new Gson().toJson(TreeUtil.mapTree2DjnTree(tree, true));
		assertEquals(true, withData.contains("{\"id\":\"4\",\"text\":\"d\",\"leaf\":true,\"data\":{\"ID\":4,\"PID\":2,\"TEXT\":\"d\"}}"));
	}
}
