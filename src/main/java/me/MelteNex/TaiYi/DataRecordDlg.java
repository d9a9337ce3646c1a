/*
 * Reads each saved record through main.g_record and builds a two-level tree: one root per distinct
 * class name, one leaf per record. The list shows only rows that are visible under the current
 * expansion. Tapping a class row toggles it and rebuilds the list; tapping a record returns its id
 * under "selId" with main.Ret_PaiData. The close button finishes with no result.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.MelteNex.util.tree.Node;
import me.MelteNex.util.tree.Tree;

/**
 * 案例：按分类列出已存命局（分类可展开/收起），点命局返回 Ret_PaiData 和 "selId"。
 */
public class DataRecordDlg extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button BtoClose;
	private TextView TxtInfo;
	private ListView LstRecord;
	private Tree<String> m_tree = new Tree<String>();
	/**
	 * Stays 0 unless uisize differs from 5; each adapter built in ShowList gets this size.
	 */
	private int m_iTextSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);
		BtoClose = (Button) findViewById(R.id.BtoRecordClose);
		TxtInfo = (TextView) findViewById(R.id.TxtRecordInfo);
		LstRecord = (ListView) findViewById(R.id.LstRecord);
		BtoClose.setOnClickListener(this);
		LstRecord.setOnItemClickListener(this);

		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		if (iSize != 5) {
			m_iTextSize = iSize;
			BtoClose.setTextSize(iSize);
			TxtInfo.setTextSize(iSize);
		}

		// 分类为根(id 排在命局 id 之后)，命局为叶(id 即命局 id)
		int iCount = main.g_record.GetRecordCount(), iLast = getIntent().getIntExtra("LastId", 0);
		ArrayList<String> cls = new ArrayList<String>();
		TRecordData d = new TRecordData();
		// Records are read by ids 1..count, and an id that cannot be read is skipped.
		for (int i = 1; i <= iCount; i++) {
			if (!main.g_record.ReadData(i, d)) continue;
			int k = cls.indexOf(d.sClass);
			// Root ids start at iCount + 1, so they never clash with record ids 1..iCount; with 10
			// records, the first class is node 11 and the second is node 12.
			if (k < 0) {
				k = cls.size();
				cls.add(d.sClass);
				m_tree.addRoot(iCount + 1 + k, d.sClass, new MTreeNode_Data(0));
			}
			short[] t = d.ming.date;
			// The record whose id equals the LastId extra gets a star.
			String str = String.format("%s%s  %s%d年%d月%d日%d时%d分", i == iLast ? "★" : "",
					String.valueOf(d.ming.name).trim(), d.ming.nlorgl ? "农历" : "公历", t[0], t[1], t[2], t[3], t[4]);
			m_tree.addLeaf(i, iCount + 1 + k, str, new MTreeNode_Data(i));
		}
		TxtInfo.setText(iCount == 0 ? "还没有保存的案例！" : "共" + iCount + "个案例，点分类展开/收起，点案例排盘。");
		ShowList();
	}

	// 按展开状态列出
	private void ShowList() {
		// Collapsed-view positions are 1-based, hence i + 1 here and position + 1 in onItemClick.
		String[] str = new String[m_tree.sizeOfCollapse()];
		for (int i = 0; i < str.length; i++) {
			Node nd = m_tree.getInCollapse(i + 1);
			// Leaves are indented; roots show － when expanded and ＋ when collapsed.
			str[i] = nd.isLeaf() ? "    " + nd.getObject() : (nd.getExpand() ? "－ " : "＋ ") + nd.getObject();
		}
		MySpinnerAdapter adp = new MySpinnerAdapter(this, android.R.layout.simple_list_item_1, str);
		adp.g_iTextSize = m_iTextSize;
		LstRecord.setAdapter(adp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Node nd = m_tree.getInCollapse(position + 1);
		if (!nd.isLeaf()) {
			// Expanding or collapsing changes which rows exist, so the whole adapter is rebuilt.
			m_tree.expandOrCollapse(position + 1);
			ShowList();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selId", nd.Get_Data().iId);
		setResult(main.Ret_PaiData, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
