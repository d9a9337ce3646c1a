/*
 * Checks Tree<String> rules: nodes are added as roots or under a parent id, and positions are
 * 1-based in preorder. Collapsing hides children only from the collapsed view. names() joins the
 * node objects over either view, so each expected string is a visible preorder.
 */
package me.MelteNex.util.tree;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import me.MelteNex.TaiYi.MTreeNode_Data;

/** 树的规则：加入、收起/展开后的个数、先序取第 n 个、叶子 id。 */
public class TreeTest {
	private Tree<String> tree = new Tree<String>();

	private String names(boolean collapse) {
		String s = "";
		int n = collapse ? tree.sizeOfCollapse() : tree.sizeOfAll();
		for (int i = 1; i <= n; i++) s += (collapse ? tree.getInCollapse(i) : tree.getInAll(i)).getObject();
		return s;
	}

	@Test
	public void tree() {
		// A(1(4),2) B(3)
		assertTrue(tree.addRoot(10, "A", new MTreeNode_Data(0)));
		assertTrue(tree.addRoot(20, "B", new MTreeNode_Data(0)));
		assertTrue(tree.addLeaf(1, 10, "1", new MTreeNode_Data(1)));
		assertTrue(tree.addLeaf(2, 10, "2", new MTreeNode_Data(2)));
		assertTrue(tree.addLeaf(3, 20, "3", new MTreeNode_Data(3)));
		assertTrue(tree.addLeaf(4, 1, "4", new MTreeNode_Data(4)));
		// Roots and leaves share one id space, so root id 3 is refused once leaf 3 exists. Parent
		// 99 is unknown, so that leaf is refused too.
		assertFalse(tree.addRoot(3, "X", null));
		assertFalse(tree.addLeaf(5, 99, "X", null));
		// Preorder gives A, 1, 4, 2, B, 3, and nothing is collapsed, so both views agree; position
		// 7 lies past the six nodes.
		assertEquals("A142B3", names(false));
		assertEquals("A142B3", names(true));
		assertNull(tree.getInAll(7));

		// Position 3 is node 4, a leaf; position 2 is node 1, whose collapse hides 4.
		assertFalse(tree.expandOrCollapse(3)); // 叶子
		assertTrue(tree.expandOrCollapse(2)); // 收起 1
		assertEquals("A12B3", names(true));
		assertTrue(tree.expandOrCollapse(1)); // 收起 A
		assertEquals("AB3", names(true));
		assertEquals(6, tree.sizeOfAll());
		// Expanding A keeps 1 collapsed, so 4 stays hidden until 1 is expanded again.
		assertTrue(tree.expandOrCollapse(1)); // 展开 A，1 仍收起
		assertEquals("A12B3", names(true));
		assertTrue(tree.expandOrCollapse(2));
		assertEquals(6, tree.sizeOfCollapse());

		// The preset 9 is gone afterwards, so the list is cleared first. The leaf ids then come in
		// preorder, leaving out 1, which has a child.
		ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(9));
		tree.AllRecordId(ids);
		assertEquals(Arrays.asList(4, 2, 3), ids);
	}

	@Test
	public void collapsedBranch() {
		// A(1(5),2) B(3)，A 收起时在其下加、删、按 id 收起
		tree.addRoot(10, "A", new MTreeNode_Data(0));
		tree.addRoot(20, "B", new MTreeNode_Data(0));
		tree.addLeaf(1, 10, "1", new MTreeNode_Data(1));
		tree.addLeaf(2, 10, "2", new MTreeNode_Data(2));
		tree.addLeaf(3, 20, "3", new MTreeNode_Data(3));
		tree.addLeaf(5, 1, "5", new MTreeNode_Data(5));
		assertTrue(tree.expandOrCollapse(1));
		// Leaf 4 added under collapsed A stays hidden, and deleting id 2 leaves the visible rows
		// unchanged.
		assertTrue(tree.addLeaf(4, 10, "4", new MTreeNode_Data(4)));
		assertEquals("AB3", names(true));
		tree.deleteNode(2);
		assertEquals("AB3", names(true));
		// Collapses node 1 by id while it is hidden. Expanding A then shows 1 and 4 but not 5,
		// until 1 is expanded by id and the order becomes A, 1, 5, 4.
		assertTrue(tree.expandOrCollapse_id(1));
		assertTrue(tree.expandOrCollapse(1));
		assertEquals("A14B3", names(true));
		assertTrue(tree.expandOrCollapse_id(1));
		assertEquals("A154B3", names(true));
		assertEquals(names(false), names(true));
	}
}
