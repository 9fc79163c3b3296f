/*
 * Converts a MapTree into a DjnTreeNode hierarchy by walking it depth-first from the root, copying
 * each node's key, text and leaf flag, and optionally its data map.
 */
package com.pribedex.adf.web.util;

import com.pribedex.adf.core.model.MapTree;
import com.pribedex.adf.web.djn.DjnTreeNode;

import java.util.List;
import java.util.Map;

public class TreeUtil {

	public static DjnTreeNode mapTree2DjnTree(MapTree tree) {
		return mapTree2DjnTree(tree, false);
	

	}
	public static DjnTreeNode mapTree2DjnTree(MapTree tree, boolean needData) {
		return mapTreeNode2DjnTreeNode(tree, tree.getRootNode(), needData);
	}

	public static DjnTreeNode mapTreeNode2DjnTreeNode(MapTree tree,
			Map treeNode, boolean needData) {

		// A null node, including a null root, yields null.
		if (null == treeNode) {
			return null;
		}

		DjnTreeNode node = new DjnTreeNode();
		Map data = tree.getData(treeNode);
		node.setId(tree.getKeyValue(data));
		node.setText(tree.getText(data));
		node.setLeaf(tree.isLeaf(treeNode));
		if (needData) {
			node.setData(tree.getData(treeNode));
		}
		// Children are converted recursively in list order, and a null child list leaves the node
		// without children.
		List<Map> childs = tree.getChildNodes(treeNode);
		if (null != childs) {
			for (Map childNode : childs) {
				node.addChildren(mapTreeNode2DjnTreeNode(tree, childNode,
						needData));
			}
		}
		return node;
	}
}
