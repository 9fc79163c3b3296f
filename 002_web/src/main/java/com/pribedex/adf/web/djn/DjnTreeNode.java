package com.pribedex.adf.web.djn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node of an Ext tree, written to it by Gson. A node without children has none in its JSON.
 */
public class DjnTreeNode {
	private String id;
	private String text;
	private boolean leaf;
	private Map data;
	private List<DjnTreeNode> children;

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void setData(Map data) {
		this.data = data;
	}

	public void addChildren(DjnTreeNode child) {
		if (children == null) {
			children = new ArrayList<DjnTreeNode>();
		}
		children.add(child);
	}
}
