/*
 * Stores saved charts in one SQLite table named ming, one row per TRecordData, with the values in
 * COL order after an integer id. Create opens the file and makes sure the table exists.
 * GetRecordCount and GetClassList return empty results when nothing is open. AddData and ReadData
 * report failure through their return value and g_sInfo instead of throwing.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 命局库：SQLite 表 ming，一行存 TRecordData 的全部字段，id 从 1 起。
 */
class MRecordBase {
	/**
	 * Holds the message of the latest failure and is not cleared on success.
	 */
	public String g_sInfo = "";
	private String m_path;
	private SQLiteDatabase m_db;
	// 列次序与 Values() 相同
	private final static String[] COL = { "name", "sex", "nlorgl", "sheng", "nlrun", "shi", "jingdu", "weidu", "diname",
			"shiqu", "iju", "sclass", "sremark", "sremarkname", "y", "m", "d", "h", "mi", "a0", "a1", "a2", "a3", "a4" };

	// path 为空时用软件自己的数据库目录
	public MRecordBase(String path, Activity act) {
		// An empty path selects TaiYi.db in the app's database directory.
		m_path = path.length() == 0 ? act.getDatabasePath("TaiYi.db").getPath() : path;
	}

	// 打开(bCreate 时可新建)命局库，成功返回 0
	public int Create(boolean bCreate) {
		try {
			// Without bCreate a missing file cannot be opened, and Create returns 1.
			m_db = SQLiteDatabase.openDatabase(m_path, null,
					bCreate ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
			// Columns carry no declared types, so SQLite stores each value as given; id INTEGER
			// PRIMARY KEY makes id the rowid.
			m_db.execSQL("CREATE TABLE IF NOT EXISTS ming(id INTEGER PRIMARY KEY," + TextUtils.join(",", COL) + ")");
		} catch (Exception e) {
			m_db = null;
			g_sInfo = "无法打开命局库：" + m_path;
			return 1;
		}
		return 0;
	}

	public int GetRecordCount() {
		return m_db == null ? 0 : (int) DatabaseUtils.queryNumEntries(m_db, "ming");
	}

	private static String Str(char[] s) {
		// Fixed-size char arrays are stored trimmed.
		return String.valueOf(s).trim();
	}

	/**
	 * Entry i belongs to column COL[i], and AddData pairs them by index.
	 */
	private static Object[] Values(TRecordData d) {
		TMlInfo m = d.ming;
		return new Object[] { Str(m.name), m.sex, m.nlorgl, m.sheng, m.nlrun, m.shi, m.jingdu, m.weidu, Str(m.diname),
				m.shiqu, m.iJu, d.sClass, d.sRemark, d.sRemarkName, m.date[0], m.date[1], m.date[2], m.date[3],
				m.date[4], d.iAddress[0], d.iAddress[1], d.iAddress[2], d.iAddress[3], d.iAddress[4] };
	}

	// 保存命局，返回新 id，失败返回 -1
	public int AddData(TRecordData data) {
		ContentValues cv = new ContentValues();
		Object[] v = Values(data);
		for (int i = 0; i < COL.length; i++) cv.putObject(COL[i], v[i]);
		try {
			// The returned rowid is the new record's id because id is the rowid.
			return (int) m_db.insertOrThrow("ming", null, cv);
		} catch (Exception e) {
			g_sInfo = "保存失败！";
			return -1;
		}
	}

	// 读取命局
	public boolean ReadData(int id, TRecordData data) {
		Cursor c;
		try {
			c = m_db.rawQuery("SELECT * FROM ming WHERE id=?", new String[] { "" + id });
			// A missing row is handled the same way as a query error.
			if (!c.moveToFirst()) {
				c.close();
				c = null;
			}
		} catch (Exception e) {
			c = null;
		}
		if (c == null) {
			g_sInfo = "找不到这个案例！";
			return false;
		}
		TMlInfo m = data.ming;
		// Clears the chart first, because getChars fills the name and place arrays only up to each
		// string's length.
		m.ZeroData();
		// Cursor indexes are COL positions plus one, since id is column 0.
		c.getString(1).getChars(0, c.getString(1).length(), m.name, 0);
		m.sex = c.getInt(2) != 0;
		m.nlorgl = c.getInt(3) != 0;
		m.sheng = c.getShort(4);
		m.nlrun = c.getInt(5) != 0;
		m.shi = c.getShort(6);
		m.jingdu = c.getFloat(7);
		m.weidu = c.getFloat(8);
		c.getString(9).getChars(0, c.getString(9).length(), m.diname, 0);
		m.shiqu = (byte) c.getInt(10);
		m.iJu = (byte) c.getInt(11);
		data.sClass = c.getString(12);
		data.sRemark = c.getString(13);
		data.sRemarkName = c.getString(14);
		// Date parts are columns 15..19 and address values 20..24.
		for (int i = 0; i < 5; i++) {
			m.date[i] = c.getShort(15 + i);
			data.iAddress[i] = c.getInt(20 + i);
		}
		data.iId = id;
		c.close();
		return true;
	}

	// 已用的分类名
	public ArrayList<String> GetClassList() {
		ArrayList<String> list = new ArrayList<String>();
		if (m_db == null) return list;
		// DISTINCT drops repeated names; order is whatever SQLite returns.
		Cursor c = m_db.rawQuery("SELECT DISTINCT sclass FROM ming", null);
		while (c.moveToNext()) list.add(c.getString(0));
		c.close();
		return list;
	}

	// 修改命局评语
	public void UpdateRemark(int id, String remark) {
		m_db.execSQL("UPDATE ming SET sremark=? WHERE id=?", new Object[] { remark, id });
	}

	public void CloseBase() {
		if (m_db != null) m_db.close();
	}
}
