/*
 * Runs the Tai Yi chart screen and keeps the current record, chart engine and status flags in
 * static fields that other screens read. onCreate builds the text layout, then shows the
 * XingZuoPic chart view, and MyInit opens the record store, fills a default record and runs the
 * registration checks. Menu items start dialogs with startActivityForResult, and onActivityResult
 * dispatches on the result code the dialog returns: it computes a chart, loads a saved one, saves,
 * or computes a flow-year chart. Saving and flow-year charts require m_panFlag, which only a
 * successful Run sets.
 */
package me.MelteNex.TaiYi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class main extends Activity implements View.OnClickListener
{

	static public TLiuPan m_liu = new TLiuPan(); // 流年盘信息
	static public MTaiYiNum m_taiYi = null; // 太乙数排盘
	static public TRecordMark m_mark = new TRecordMark();

	static public View layoutMain; // 盘式窗口
	/**
	 * Set to the record id after a save or a load; stays 0 until one of those happens.
	 */
	static private int m_iLastId; // 上次查看的命局id
	/**
	 * Cleared before every Run and set only when Run succeeds, so it is false after a failed
	 * chart.
	 */
	static public boolean m_panFlag; // 排盘标记
	static public int m_decSel; // 当前显示哪个策略
	/**
	 * Record ids, newest first: MyInit counts down from the record count, and each new save is
	 * inserted at index 0.
	 */
	static public ArrayList<Integer> g_dataId = new ArrayList<Integer>();
	static public TRecordData g_data = new TRecordData();
	static public MRecordBase g_record = null;
	static public boolean m_panLiuFlag; // 排流年盘标记
	static public CSoftReg m_chkSoft; // 验证软件是否注册
	/**
	 * Starts false in MyInit; the registration dialog's result can later set it.
	 */
	static public boolean m_regFlag; // 软件是否注册
	static public String g_sdPath; // SD卡目录缓存
	private XingZuoPic m_view; // 当前活动视图
	/**
	 * Time in milliseconds of the last Back press that showed the exit hint.
	 */
	private long mExitTime = 0;

	private Button m_btoPan, m_btoExplain, m_btoCopy;
	static public TextView m_txtShow;
	/**
	 * Default text size in sp, measured in onCreate; a stored size of 5 maps to this value.
	 */
	private int m_iDefTextSize = -1; // 系统默认字体大小

	// 应用菜单常数
	final static public int Ret_Pai = 100;
	final static public int Ret_PaiData = 101;
	final static public int Ret_Sel_Export = 200;
	final static public int Ret_RegOk = 104; // 注册成功
	/**
	 * Result codes 20001 to 20007 are turned into menu items 1 to 7 at the end of
	 * onActivityResult.
	 */
	final static public int Ret_Cus_Menu_One = 20000;
	final static public int Ret_SoftSet = 666;
	final static public int Ret_AutoDec = 105;
	final static public int Ret_LiuPan = 106;

	final static public int Ret_CloseActivity = 1010; // 关闭活动
	final static public int Ret_Select_Class = 1005; // 选择分类回调
	final static public int Ret_SearchData = 1000; // 资料搜索返回
	final static public int Ret_EditClass = 1013; // 编辑分类菜单
	final static public int Ret_RecordStyle = 1012;

	// 口令型应用常数
	final static public int Ret_PassWord_Ok = 801; // 口令正确
	final static public int Ret_PassWord_Error = 802; // 口令不正确
	final static public int Ret_ClearFile = 810; // 清空数据
	final static public int Ret_Set_BkColor = 820;
	final static public int Ret_ExitApp = 11666;

	/** 初始化应用 **/
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflated once and kept in layoutMain, so menu item 4 can show it again and its buttons
		// keep working after the chart view replaces it.
		layoutMain = getLayoutInflater().inflate(R.layout.main, null); // 显示按钮
		setContentView(layoutMain);

		m_btoPan = (Button) findViewById(R.id.BtoRetTu); // 返回盘图
		m_btoPan.setText("盘式 ");
		m_btoPan.setOnClickListener(this);

		m_btoExplain = (Button) findViewById(R.id.BtoOtherExplain);
		m_btoExplain.setText("更多分析 ");
		m_btoExplain.setOnClickListener(this);
		m_btoExplain.setVisibility(View.GONE); // 隐藏盘式下面的分析按钮

		m_btoCopy = (Button) findViewById(R.id.BtoCopyText);
		m_btoCopy.setOnClickListener(this);

		m_txtShow = (TextView) findViewById(R.id.TxtShowDecText);
		m_txtShow.setText("");
		// Must be measured before UiSetTextSize, which falls back to this value.
		m_iDefTextSize = TextViewFont(m_txtShow);
		UiSetTextSize();

		m_view = new XingZuoPic(this);
		// The chart view replaces the layout; the text view and buttons found above stay reachable
		// through their fields.
		setContentView(m_view);

		MyInit();
	} // onCreate

	/** 自定义初始化 **/
	private void MyInit()
	{
		SharedPreferences mysp = getSharedPreferences(Global.PreName, MODE_PRIVATE);

		// The permission request is not awaited, so the folder setup below runs with whatever
		// access exists now.
		ChkStoragPermission(); // 检查内存卡权限

		m_taiYi = new MTaiYiNum(this);

		m_mark.isOld = 0; // 设置为非存储命局

		// 初始化软件内部命局文件
		String dbNameDir = "";
		g_sdPath = "";
		// dbNameDir stays empty when storage is not mounted or the folder cannot be created; both
		// other paths end it with "/".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			g_sdPath = Environment.getExternalStorageDirectory().getPath() + "/";
			dbNameDir = Environment.getExternalStorageDirectory().getPath() + "/MelteNex/";
			// 创建数据文件夹
			File pathSd = new File(dbNameDir);
			if (pathSd.exists() == false)
			{
				if (pathSd.mkdirs() == false)
				{
					dbNameDir = "";
				}
				else
				{
					dbNameDir = pathSd.getPath() + "/";
				}
			}
		}

		if (dbNameDir.length() != 0)
		{
			dbNameDir += "TaiYi.db";
		}
		// An empty dbNameDir is passed as is when no folder is available.
		g_record = new MRecordBase(dbNameDir, this);
		// A nonzero result is shown to the user, but startup goes on.
		if ((g_record.Create(true)) != 0)
		{
			Toast.makeText(this, g_record.g_sInfo, Toast.LENGTH_LONG).show();
		}
		// 初始化空命局
		int x, i;

		// 过滤命局列表
		g_dataId.clear();
		int iRecordCount;
		iRecordCount = g_record.GetRecordCount(); // 总命局数量
		// Adds ids from the count down to 1, at most 300 of them: a count of 5 gives [5,4,3,2,1],
		// and a count of 1000 gives 1000 to 701.
		for (i = 0; i < 300; i++)
		{
			if (iRecordCount < 1) break;
			g_dataId.add(iRecordCount);
			iRecordCount--;
		}

		// Default unsaved record: current time, location from preferences (120 and 30 if none
		// stored), time zone 8 and the address slots set to -1.
		g_data.ming.ZeroData();
		Global.GetNow(g_data.ming.date);
		g_data.ming.iJu = 0; // 命局号
		g_data.ming.nlorgl = false; // 是否新历
		g_data.ming.nlrun = false; // 闰月标记
		g_data.ming.sex = true;// 男女
		g_data.ming.sheng = (short) mysp.getInt("sheng", 0);// 地址省选择
		g_data.ming.shi = (short) mysp.getInt("shi", 0); // 地址市选择

		g_data.ming.jingdu = mysp.getFloat("jingDu", 120); // 出生地经度
		g_data.ming.weidu = mysp.getFloat("weiDu", 30); // 出生地纬度

		g_data.ming.shiqu = 8; // 出生北京时区,来源:时区
		"某人".getChars(0, 2, g_data.ming.name, 0);
		"未知地".getChars(0, 3, g_data.ming.diname, 0);
		for (x = 0; x < 5; x++)
		{
			g_data.iAddress[x] = -1;
		}
		// Copies the first five date fields so the flow-year chart defaults to the same moment.
		for (i = 0; i < 5; i++)
		{
			m_liu.date[i] = g_data.ming.date[i];
		}
		m_liu.shiqu = g_data.ming.shiqu;

		m_regFlag = false; // 默认未注册
		m_chkSoft = new CSoftReg(this);
		String fileName, chkSoftFile;
		fileName = getFilesDir().getAbsolutePath() + "/";
		chkSoftFile = fileName + "reg.dat";
		// The registration data file lives in the app's private files folder.
		m_chkSoft.Create(chkSoftFile);
		if (m_chkSoft.Fsoftsn.length() == 0)
		{
			Toast.makeText(this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
		}
		// Counts as registered only if all three checks pass; the same three checks force fixed
		// dates in onActivityResult and PaiData.
		if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())
		{
			setTitle("玄奥太乙神数1.3");
			m_regFlag = true;
		}
		else
		{
			setTitle("玄奥太乙神数1.3未注册！");
			Toast.makeText(this, getResources().getString(R.string.Id_StartInfo), Toast.LENGTH_LONG).show();
		}
	} // MyInit

	/** 应用菜单 **/
	public void MyOptionsMenu(int id)
	{
		Intent i;
		// Ids outside 1 to 7 fall through and do nothing.
		switch (id)
		{
		case 1: // 设置
			i = new Intent(this, SetDlg.class);
			startActivityForResult(i, Ret_SoftSet);
			break;
		case 2: // 保存命局
			if (m_panFlag == false)
			{
				Toast.makeText(this, "请先点“新建”排一个正确的太乙盘才能保存！", Toast.LENGTH_LONG).show();
				break;
			}
			// isOld is nonzero after a save or a load, so an existing record is never added twice.
			if (m_mark.isOld != 0)
			{
				Toast.makeText(this, "这是已经保存过的案例，无需再保存，可以点“新建”再起一个新的案例！", Toast.LENGTH_LONG).show();
				break;
			}
			// 选择分类
			i = new Intent(this, SelectClassDlg.class);
			// Saving continues in onActivityResult under Ret_Select_Class, which calls SaveRecord.
			startActivityForResult(i, Ret_Select_Class);
			break;
		case 3: // 流年盘
			// Only offered when a chart exists and iJu is 0; the message says year, month, day and
			// hour ju have no flow-year chart.
			if ((m_panFlag) && (g_data.ming.iJu == 0))
			{
				i = new Intent(this, LiuPanDlg.class);
				Bundle b = new Bundle();
				// m_liu is serialized into the intent; the dialog sends back an edited copy that
				// replaces it.
				b.putSerializable("liupan", m_liu);
				i.putExtras(b);
				startActivityForResult(i, Ret_LiuPan);
			}
			else
			{
				Toast.makeText(this, "请先点“新建”排一个命局，然后才能排流年盘。提示：年-月-日-时局没有流年盘！", Toast.LENGTH_LONG).show();
			}
			break;
		case 4: // 当前文档窗口
			setContentView(layoutMain); // 显示文档,图形
			break;
		case 5: // 注册
			i = new Intent(this, SoftRegDlg.class);
			i.putExtra("reg", m_regFlag);
			startActivityForResult(i, Ret_RegOk);
			break;
		case 6: // 帮助
			i = new Intent(this, SoftHelpDlg.class);
			startActivity(i);
			break;
		case 7: // 退出
			finish();
			break;
		}
	} // MyOptionsMenu

	/**
	 * Reads the remark file as UTF-8, one line at a time, ending each line with "\n". A missing
	 * file returns "", and a read error keeps the lines read so far.
	 */
	public String ReadRemarkFile()
	{
		String allStr = "", fileName, readStr;
		fileName = getFilesDir().getAbsolutePath() + "/" + Global.PingPath;
		String encoding = "UTF-8"; // 以utf-8 模式读取
		try (FileInputStream ins = new FileInputStream(fileName))
		{
			try
			{
				InputStreamReader reader = new InputStreamReader(ins, encoding);
				BufferedReader bufReader = new BufferedReader(reader);

				do
				{
					readStr = bufReader.readLine();// 读一行文字
					if (readStr != null) allStr += readStr + "\n";
				} while (readStr != null);
			} catch (Exception e) // 编码或读取错误
			{
			}
		} catch (IOException e1)
		{
		}
		return allStr;
	}

	private void SaveRecord()
	{
		// 获取PingYu.txt内的信息，放入命局评语
		String rmkStr;

		rmkStr = ReadRemarkFile();
		// An empty file gets a placeholder prompt as the remark.
		if (rmkStr.length() == 0) rmkStr = "写上自己的评语：";

		// 命局保存
		TRecordData data = g_data;
		data.sRemark = rmkStr;
		data.sRemarkName = "n";

		int ret;
		// AddData returns -1 on failure and otherwise the new record id.
		ret = g_record.AddData(data);
		if (ret == -1)
		{
			Toast.makeText(this, g_record.g_sInfo, Toast.LENGTH_SHORT).show();
		}
		else
		{ // 保存成功，记录id作为对应mark条目指针
			m_mark.id = ret;
			m_mark.isOld = 1;
			Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
			g_dataId.add(0, ret); // 保存成功，最新的排在最前
			m_iLastId = ret;
		}
	}

	/**
	 * Overwrites the remark file and returns true only if both write and flush finish without an
	 * IOException.
	 */
	private boolean WriteRemarkFile(String remark)
	{
		String fileName;
		boolean ret = false;
		fileName = getFilesDir().getAbsolutePath() + "/" + Global.PingPath;
		try (FileOutputStream outStream = new FileOutputStream(fileName)) // 定义文件输出流
		{
			outStream.write(remark.getBytes()); // 输出字符串
			outStream.flush(); // 清空缓存
			ret = true;
		} catch (IOException e)
		{ // 异常处理
		}
		return ret;
	}

	/** 返回数据 **/
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Switches on resultCode, not requestCode: each dialog reports its outcome through the
		// code it returns.
		switch (resultCode)
		{
		case Ret_RegOk: // 软件注册返回
			m_regFlag = intent.getBooleanExtra("reg", false);
			if (m_regFlag) // 验证成功
			{
				setTitle("玄奥太乙神数1.3");
			}
			break;
		case Ret_SoftSet:
			m_view.invalidate();
			UiSetTextSize();
			break;
		case Ret_Pai:
			// 排盘
			// 未注册时使用固定日期
			if ((m_chkSoft.ChkNumA() == false) ||
					(m_chkSoft.ChkNumB() == false) ||
					(m_chkSoft.ChkNumC() == false))
			{
				g_data.ming.date[0] = 1999;
				g_data.ming.date[1] = 9;
				g_data.ming.date[2] = 9;
			}

			m_panFlag = false;
			if (m_taiYi.Run(g_data.ming) == false)
			{
				Toast.makeText(this, m_taiYi.m_errMsg, Toast.LENGTH_LONG).show();
			}
			else
			{
				m_panFlag = true;
				m_txtShow.setText(m_taiYi.GetDecStr());
				m_panLiuFlag = false;

				m_view.invalidate(); // 通知排完盘，请重画
				// A new chart is marked unsaved with id -1, and the remark file is reset to a
				// prompt.
				m_mark.isOld = 0;
				m_mark.id = -1;
				WriteRemarkFile("写上你的评语：");
			}
			break;
		case Ret_PaiData: // 排盘
			// 请求排盘
			m_mark.id = intent.getIntExtra("selId", 0); // 获取命局id
			if (g_record.ReadData(m_mark.id, g_data))
			{
				PaiData();
				m_iLastId = m_mark.id;
			}
			else
			{
				Toast.makeText(this, g_record.g_sInfo, Toast.LENGTH_LONG).show();
				m_panFlag = false;
			}
			break;
		case Ret_Select_Class: // 从选择分类界面返回
			g_data.sClass = intent.getStringExtra("Select_Class_Name");
			SaveRecord(); // 保存命局
			break;
		case Ret_LiuPan: // 取得流年备排排盘资料,返回时立即排流年
			// The returned copy replaces m_liu; without registration only its year is forced to
			// 1999.
			m_liu = (TLiuPan) intent.getSerializableExtra("liupan");
			if ((m_chkSoft.ChkNumA() == false) ||
					(m_chkSoft.ChkNumB() == false) ||
					(m_chkSoft.ChkNumC() == false))
			{
				m_liu.date[0] = 1999;
			}
			m_panLiuFlag = false;
			double julianDay;

			// 开始排流年盘
			julianDay = m_taiYi.m_yiDate.Cal2Julian(m_liu.date); // 获取当前时间的儒略日.
			if (m_taiYi.Run_LiuNian(julianDay, (byte) (m_liu.iJu + 1)) == false)
			{
				Toast.makeText(this, m_taiYi.m_errMsg, Toast.LENGTH_LONG).show();
			}
			else
			{
				m_panLiuFlag = true;
				m_view.invalidate(); // 通知排完盘，请重画
			}
			break;
		case Ret_AutoDec: // 更多的分析菜单返回设置直接显示
			m_decSel = intent.getIntExtra("decSel", 0);
			break;
		case Ret_ClearFile: // 清空数据
		case Ret_CloseActivity: // 编辑分类无分类自动退出
		case Ret_ExitApp: //注册退出
			finish();
			break;
		default:
			break;
		} // switch
		// Maps dynamic menu results to menu items: 20003 gives id 3, the flow-year dialog.
		// Ordinary codes such as 100 give -19900 and are ignored.
		int id = resultCode - Ret_Cus_Menu_One; // 分类选择菜单动态加载
		if ((id >= 1) && (id <= 7))
		{
			MyOptionsMenu(id);
		}
	} // onActivityResult

	/** 排命虚拟盘 **/
	private void PaiData()
	{
		m_mark.isOld = 1;
		WriteRemarkFile(g_data.sRemark);
		if ((m_chkSoft.ChkNumA() == false) ||
				(m_chkSoft.ChkNumB() == false) ||
				(m_chkSoft.ChkNumC() == false))
		{
			g_data.ming.date[0] = 1999;
		}

		// 开始排太乙盘
		m_panFlag = false;
		if (m_taiYi.Run(g_data.ming) == false)
		{
			Toast.makeText(this, m_taiYi.m_errMsg, Toast.LENGTH_LONG).show();
		}
		else
		{
			m_panFlag = true;
			m_txtShow.setText(m_taiYi.GetDecStr());
			m_decSel = 0;
			m_panLiuFlag = false;
			m_view.invalidate(); // 通知排完盘，请重画
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		m_panFlag = false;

		g_record.CloseBase();

		// 保存参数
		SharedPreferences mysp = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		SharedPreferences.Editor myeditor = mysp.edit();
		// Province and city are kept in preferences and read back by MyInit on the next start.
		myeditor.putInt("sheng", g_data.ming.sheng); // 保存省域
		myeditor.putInt("shi", g_data.ming.shi); // 保存市域
		myeditor.commit();
	}

	/** 取控件字体大小 */
	public int TextViewFont(TextView view)
	{
		float size = view.getTextSize(); // 像素,不同手机结果不一样
		float scale = getResources().getDisplayMetrics().scaledDensity;
		size = size / scale;
		return (int) (size + 0.5f);
	}

	/**
	 * 设置全部界面字体
	 */
	public void UiSetTextSize()
	{
		SharedPreferences myallsp = getSharedPreferences(Global.PreName,
				MODE_PRIVATE);
		int iSize;
		// Stored size 5 means use the measured default; any other value is applied as sp.
		iSize = myallsp.getInt("uisize", 5);
		if (iSize == 5)
		{
			iSize = m_iDefTextSize; // 系统默认
		}
		m_btoPan.setTextSize(iSize);
		m_btoExplain.setTextSize(iSize);
		m_btoCopy.setTextSize(iSize);

		m_txtShow.setTextSize(iSize);
	}

	/**
	 * 所有控件的点击事件都调这里来处理
	 */
	@Override
	public void onClick(View v)
	{
		if (v == m_btoPan) // 返回图形
		{
			setContentView(m_view);
			return;
		}
		if (v == m_btoExplain) // 更多的分析
		{
			// This button is hidden in onCreate, and a click does nothing.
			return;
		}

		if (v == m_btoCopy) // 复制命局
		{
			ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clip.setText(m_txtShow.getText().toString());
			Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * 拦截返回
	 * @return 只有第一次按下才不会退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下BACK，处理逻辑
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 3000 ms after the last hint, shows the hint and
			// restarts the window. A press at t+2000 exits, but one at t+4000 shows the hint
			// again. True is returned, so Back never reaches the system.
			if (System.currentTimeMillis() - mExitTime > 3000) {
				// 大于3000ms则认为是误操作，使用Toast进行提示
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				// 并记录下本次点击“返回键”的时刻，以便下次进行判断
				mExitTime = System.currentTimeMillis();
			} else {
				// 小于3000ms则认为是用户确实希望退出程序
				finish();
			}
			return true;
		}
		// 其他情况留给系统去进行处理。比如进行菜单的弹出等
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检查内存卡读写权限
	 * @return true时已经获取了权限无需申请
	 */
	private boolean ChkStoragPermission()
	{
		boolean ret = false;

		// Returns true only if access is already granted; otherwise it starts a request with code
		// 1314, answered in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(
					this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1314);
		}
		else
		{
			ret = true; // 已有权限
		}
		return ret;
	}

	/**
	 * 申请权限后的回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1314:
				// An interrupted request delivers no result and counts as refused.
				boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (!hasPermission)
				{
					Toast.makeText(this, "只有开启了存储权限，才能把案例保存在手机上！", Toast.LENGTH_LONG).show();
				}
				else
				{
					// After a grant the activity closes, because MyInit has already set up storage
					// without access; the next start sets it up with access.
					Toast.makeText(this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			}
	}

	/**
	 * -1 for a freshly computed, unsaved chart, and the stored id after a load or save.
	 */
	public static int GetMingId()
	{
		return m_mark.id;
	}

	static public int GetLastId()
	{
		return m_iLastId;
	}
} // main
