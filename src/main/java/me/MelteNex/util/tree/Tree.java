package me.MelteNex.util.tree;

import java.util.ArrayList;
import java.util.List;

import me.MelteNex.TaiYi.MTreeNode_Data;

/**
 * Every node keeps two subtree counts that include itself: the full count (false) and the count
 * visible under collapse (true).
 */
public class Tree<T> {

	/**
	 * Hidden sentinel with id -1 holding all roots; its own count of 1 is why size() subtracts 1
	 * and get() adds 1.
	 */
	private Node root = new Node<>(-1, null);

	/**
	 * 加入根节点
	 * 
	 * @param id id
	 * @param o  对象
	 * @return 是否成功
	 */
	public boolean addRoot(int id, T o, MTreeNode_Data Data) {
		// Negative ids are rejected, which also keeps the sentinel id from being reused.
		if (id < 0)
			return false;
		if (findNode(id) == null) {
			Node tn = new Node<>(id, o);
			tn.Set_Data(Data);
			addNodeToParent(tn, root);
			return true;
		} else
			return false;
	}

	/**
	 * 添加子节点
	 * 
	 * @param id       id
	 * @param parentId 父id
	 * @param o        对象
	 * @return 是否成功
	 */
	public boolean addLeaf(int id, int parentId, Object o, MTreeNode_Data Data) {
		if (id < 0 || parentId < 0)
			return false;
		if (findNode(id) != null)
			return false;
		Node parent = findNode(parentId);
		if (parent == null)
			return false;
		Node tn = new Node<>(id, o);
		tn.Set_Data(Data);
		addNodeToParent(tn, parent);
		return true;
	}

	/**
	 * 添加节点到某一父节点
	 * 
	 * @param node   节点
	 * @param parent 节点的父
	 */
	private void addNodeToParent(Node node, Node parent) {
		node.set_parent(parent);
		parent.get_children().add(node);
		Node iterater = parent;
		// The full count of every ancestor up to the sentinel grows by the inserted subtree's
		// count, e.g. adding a 3-node branch raises each by 3; the visible count only up to the
		// first collapsed ancestor, which hides the branch.
		boolean visible = true;
		while (iterater != null) {
			iterater.set_size(iterater.get_size(false) + node.get_size(false), false);
			visible = visible && iterater.getExpand();
			if (visible)
				iterater.set_size(iterater.get_size(true) + node.get_size(true), true);
			iterater = iterater.get_parent();
		}

	}

	/**
	 * 删除节点
	 * 
	 * @param id id
	 */
	public void deleteNode(int id) {
		if (id < 0)
			return;

		Node node = findNode(id);
		if (node == null)
			return;

		// Any found node has a parent, at least the sentinel, because findNode searches below it.
		Node parent = node.get_parent();
		parent.get_children().remove(node);
		Node iterater = parent;
		boolean visible = true;
		while (iterater != null) {
			iterater.set_size(iterater.get_size(false) - node.get_size(false), false);
			visible = visible && iterater.getExpand();
			if (visible)
				iterater.set_size(iterater.get_size(true) - node.get_size(true), true);
			iterater = iterater.get_parent();
		}
	}

	/**
	 * 查找节点
	 * 
	 * @param id id
	 * @return 节点
	 */
	public Node findNode(int id) {
		return root.find_Node_By_Id(id, false);
	}

	public Node getInAll(int num) {
		return get(num, false);
	}

	public Node getInCollapse(int num) {
		return get(num, true);
	}

	/**
	 * 获取树形表的第num个元素
	 * 
	 * @param num 位置
	 * @return 节点
	 */
	private Node get(int num, boolean iscollapse) {
		return root.get(num + 1, iscollapse);
	}

	public int sizeOfAll() {
		return size(false);
	}

	public int sizeOfCollapse() {
		return size(true);
	}

	/**
	 * 获取树元素个数
	 * 
	 * @return 个数
	 */
	private int size(boolean iscollapse) {
		return root.get_size(iscollapse) - 1;
	}

	/**
	 * 展开合并元素
	 * 
	 * @param num 位置
	 * @return 是否成功
	 */
	public boolean expandOrCollapse(int num) {
		Node tn = getInCollapse(num);
		if (null == tn)
			return false;// 都没有这个节点
		if (tn.isLeaf())
			return false;// 子节点不能合并
		if (tn.getExpand()) {
			// 之前是展开状态 需要合并
			int add = tn.get_size(true) - 1;
			tn.set_size(1, true);
			Node iterater = tn.get_parent();
			while (iterater != null) {
				// Ancestors above a collapsed ancestor already exclude this subtree, so the walk
				// stops there; the method then returns false and the expand flag stays unchanged
				// even though the node's own count changed.
				if (!iterater.getExpand())// 父级如果是收起状态则退出
					return false;
				iterater.set_size(iterater.get_size(true) - add, true);
				iterater = iterater.get_parent();
			}
		} else {
			// 之前是合并状态 需要展开
			int add = 0;
			// Expanding makes visible every child's visible count, not the full count, so nested
			// collapsed branches stay hidden.
			for (Node nd : (List<Node>) tn.get_children())
				add += nd.get_size(true);
			tn.set_size(add + 1, true); // 直接设置子节点个数
			Node iterater = tn.get_parent();
			while (iterater != null) {
				if (!iterater.getExpand())// 父级如果是收起状态则退出
					return false;
				iterater.set_size(iterater.get_size(true) + add, true); // 父节点增加个数
				iterater = iterater.get_parent();
			}
		}

		tn.setExpand(!tn.getExpand());
		return true;
	}

	/**
	 * 展开合并元素
	 * 
	 * @param id id
	 * @return 是否成功
	 */
	public boolean expandOrCollapse_id(int id) {
		Node tn = findNode(id);
		if (null == tn)
			return false;// 都没有这个节点
		if (tn.isLeaf())
			return false;// 子节点不能合并
		if (tn.getExpand()) {
			// 之前是展开状态 需要合并
			int add = tn.get_size(true) - 1;
			tn.set_size(1, true);
			Node iterater = tn.get_parent();
			while (iterater != null) {
				if (!iterater.getExpand())// 父级如果是收起状态则退出
					break;
				iterater.set_size(iterater.get_size(true) - add, true);
				iterater = iterater.get_parent();
			}
		} else {
			// 之前是合并状态 需要展开
			int add = 0;
			for (Node nd : (List<Node>) tn.get_children())
				add += nd.get_size(true);
			tn.set_size(add + 1, true); // 直接设置子节点个数
			Node iterater = tn.get_parent();
			while (iterater != null) {
				if (!iterater.getExpand())// 父级如果是收起状态则退出
					break;
				iterater.set_size(iterater.get_size(true) + add, true); // 父节点增加个数
				iterater = iterater.get_parent();
			}
		}

		tn.setExpand(!tn.getExpand());
		return true;
	}

	/**
	 * 编辑元素
	 * 
	 * @param id     id
	 * @param object 对象
	 * @return 是否成功
	 */
	public boolean EditNode(int id, String object) {
		Node tn = findNode(id);
		if (null == tn)
			return false;// 没有这个节点
		tn.setObject(object);
		return true;
	}

	/**
	 * Collects iId from leaves only, depth-first in child order; inner nodes contribute nothing.
	 */
	private void GetId_Fun(Node root, ArrayList<Integer> iId) {
		if (root.get_children().size() == 0) {
			iId.add(root.Get_Data().iId);
		} else {
			for (int i = 0; i < root.get_children().size(); i++) {
				GetId_Fun((Node) root.get_children().get(i), iId);
			}
		}
	}

	// 记录所有的id号
	public void AllRecordId(ArrayList<Integer> iId) {
		// The list is cleared first, so it holds only this tree's leaf ids afterwards.
		iId.clear();
		GetId_Fun(this.root, iId);
	}
}
