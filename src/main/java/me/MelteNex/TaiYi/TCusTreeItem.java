package me.MelteNex.TaiYi;

/**
 * One node of the custom tree view.
 */
class TCusTreeItem {
	String sText;		// 树节点文字
	String sParentText;	// 父树节点文字
	int iId;
	int iName;
	double fDate;		// 日期
	int iIcon;			// 图标代号
};
