package me.MelteNex.TaiYi;

/**
 * 案例树节点的数据：iId 为命局 id，分类节点为 0。
 */
public class MTreeNode_Data {
	/**
	 * Zero marks a category node; any other value is a chart id.
	 */
	public int iId;

	public MTreeNode_Data(int id) {
		iId = id;
	}
}
