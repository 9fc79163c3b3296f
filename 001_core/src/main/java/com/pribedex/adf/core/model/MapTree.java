package com.pribedex.adf.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree built from a query's flat rows, each row a map with its own key, its parent's key and its
 * text. Every node is a map that holds its row under "data" and its child nodes under "children".
 * Rows whose parent key is empty or names no other row hang under the root node, whose data is an
 * empty map. Children keep the order of the rows.
 */
public class MapTree {
	private static final String NODE_DATA = "data";
	private static final String NODE_CHILDREN = "children";

	private String keyName;
	private String textName;
	private Map rootNode;

	public MapTree(List<Map> rows, String keyName, String parentKeyName, String textName) {
		this.keyName = keyName;
		this.textName = textName;
		this.rootNode = createNode(new HashMap());

		Map<String, Map> nodes = new LinkedHashMap<String, Map>();
		for (Map row : rows) {
			nodes.put(getKeyValue(row), createNode(row));
		}
		for (Map node : nodes.values()) {
			Object parentKey = getData(node).get(parentKeyName);
			Map parentNode = parentKey == null ? null : nodes.get(parentKey.toString());
			getChildNodes(parentNode == null ? rootNode : parentNode).add(node);
		}
	}

	private Map createNode(Map data) {
		Map node = new HashMap();
		node.put(NODE_DATA, data);
		node.put(NODE_CHILDREN, new ArrayList<Map>());
		return node;
	}

	public Map getRootNode() {
		return rootNode;
	}

	public Map getData(Map node) {
		return (Map) node.get(NODE_DATA);
	}

	public String getKeyValue(Map data) {
		Object key = data.get(keyName);
		return key == null ? null : key.toString();
	}

	public String getText(Map data) {
		Object text = data.get(textName);
		return text == null ? null : text.toString();
	}

	public boolean isLeaf(Map node) {
		return getChildNodes(node).isEmpty();
	}

	@SuppressWarnings("unchecked")
	public List<Map> getChildNodes(Map node) {
		return (List<Map>) node.get(NODE_CHILDREN);
	}
}
