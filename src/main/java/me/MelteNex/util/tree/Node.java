/*
 * A generic tree node holding a payload, an MTreeNode_Data, a parent link, a child list, an
 * expanded flag and two cached subtree sizes. Both sizes start at 1 and nothing here recomputes
 * them. Whoever adds children or changes m_expand must update this node and its ancestors through
 * set_size, because get navigates by these counts. find_Node_By_Id and get both search in
 * preorder, and with iscollapse true neither descends below a collapsed node.
 */
package me.MelteNex.util.tree;

import java.util.ArrayList;
import java.util.List;

import me.MelteNex.TaiYi.MTreeNode_Data;

/**
 * 树节点：两个子树计数都含自身，false 为全部节点数，true 为收起后可见的节点数。
 */
public class Node<T> {
	private int m_id;
	private T m_object;
	private MTreeNode_Data m_data;
	private Node<T> m_parent;
	/**
	 * get_children returns this list itself, so callers add and remove children directly on it.
	 */
	private List<Node<T>> m_children = new ArrayList<>();
	private int m_sizeAll = 1;
	private int m_sizeCollapse = 1;
	private boolean m_expand = true;

	public Node(int id, T o) {
		m_id = id;
		m_object = o;
	}

	public T getObject() {
		return m_object;
	}

	@SuppressWarnings("unchecked")
	public void setObject(Object o) {
		m_object = (T) o;
	}

	public void Set_Data(MTreeNode_Data data) {
		m_data = data;
	}

	public MTreeNode_Data Get_Data() {
		return m_data;
	}

	public void set_parent(Node<T> parent) {
		m_parent = parent;
	}

	public Node<T> get_parent() {
		return m_parent;
	}

	public List<Node<T>> get_children() {
		return m_children;
	}

	public int get_size(boolean iscollapse) {
		return iscollapse ? m_sizeCollapse : m_sizeAll;
	}

	public void set_size(int size, boolean iscollapse) {
		if (iscollapse) m_sizeCollapse = size;
		else m_sizeAll = size;
	}

	public boolean getExpand() {
		return m_expand;
	}

	public void setExpand(boolean expand) {
		m_expand = expand;
	}

	public boolean isLeaf() {
		return m_children.size() == 0;
	}

	// 按 id 查找本节点及其子孙；iscollapse 时不进入收起的节点
	public Node<T> find_Node_By_Id(int id, boolean iscollapse) {
		if (m_id == id) return this;
		// A collapsed node can still match its own id; only its descendants are hidden.
		if (iscollapse && !m_expand) return null;
		for (Node<T> nd : m_children) {
			Node<T> ret = nd.find_Node_By_Id(id, iscollapse);
			if (ret != null) return ret;
		}
		return null;
	}

	// 先序第 num 个节点（1 为本节点）；iscollapse 时跳过收起节点的子孙
	public Node<T> get(int num, boolean iscollapse) {
		// Example: a root with child A of size 3 and child B of size 1. For num 5, it becomes 4
		// after the root, 4 > 3 skips A and leaves 1, and B.get(1) returns B. Out-of-range numbers
		// return null.
		if (num < 1 || num > get_size(iscollapse)) return null;
		if (num == 1) return this;
		num--;
		for (Node<T> nd : m_children) {
			int n = nd.get_size(iscollapse);
			if (num <= n) return nd.get(num, iscollapse);
			num -= n;
		}
		return null;
	}
}
