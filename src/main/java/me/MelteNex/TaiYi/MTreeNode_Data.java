package me.MelteNex.TaiYi;

// SHELL (to be filled by the record-store work)
public class MTreeNode_Data {
	public int iId;
}
