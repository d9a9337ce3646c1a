/*
 * Collects the birth or chart data that the rest of the app works on, using spinners for date,
 * hour, minute, province, city and chart kind, plus name, sex, calendar and leap-month controls.
 * It reads from and writes straight into the shared record main.g_data.ming, so edits reach the
 * caller without any copying. onCreate must apply text sizes before building the adapters, because
 * the adapters receive m_iTextSize. Choosing a province rebuilds the city list and its longitude
 * and latitude tables, and GetInputData later reads those tables by city index. The OK button
 * validates and stores the data, then returns main.Ret_Pai.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

public class InputDlg extends Activity implements View.OnClickListener{
	//这个是输入数据的对话框
    private Button BtoPai;
    private Button BtoCancel;
    private Button BtoNow;
	public TMlInfo m_mlin;
	
    private Spinner SpnY;
    private Spinner SpnM;
    private Spinner SpnD;
    private Spinner SpnH;
    private Spinner SpnMinute;
    private Spinner SpnSheng;
    private Spinner SpnShi;
    private Spinner SpnSelPan;	//选起局的排局
    
    private RadioButton RdoGong;
    private RadioButton RdoNong;
    private RadioButton RdoNan;
    private RadioButton RdoNv;
    
    private CheckBox ChkRun;
    
    private EditText EdtName;
    private EditText EdtYear;

    /**
     * Counts province selections. The first one comes from the initial setSelection and keeps the
     * stored city, while later ones come from the user and reset the city to 0.
     */
    private int m_selCount = 0;

	//当前省份下各市的经纬度
	private float[] m_jing = new float[230];
	/**
	 * Indexed in parallel with the city spinner positions, so a province's city list must not
	 * exceed 230 entries.
	 */
	private float[] m_wei = new float[230];

	//选择界面的大小
	private int m_iTextSize=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        
        // The shared record itself, not a copy: every write in GetInputData changes what the
        // caller sees.
        m_mlin = main.g_data.ming;

        BtoPai = (Button) findViewById(R.id.BtoPai);
        BtoPai.setOnClickListener(this);
        
        BtoCancel = (Button) findViewById(R.id.BtoCancel);
        BtoCancel.setOnClickListener(this);
        
        BtoNow = (Button) findViewById(R.id.BtoNow);
        BtoNow.setOnClickListener(this);

        
        SpnY = (Spinner)findViewById(R.id.SpnY);
        SpnM = (Spinner)findViewById(R.id.SpnM);
        SpnD = (Spinner)findViewById(R.id.SpnD);
        SpnH = (Spinner)findViewById(R.id.SpnH);
        SpnMinute = (Spinner)findViewById(R.id.SpnMinute);
        SpnSheng = (Spinner)findViewById(R.id.SpnSheng);
        SpnShi = (Spinner)findViewById(R.id.SpnShi);
        
        RdoGong = (RadioButton)findViewById(R.id.RdoGong);
        RdoNong = (RadioButton)findViewById(R.id.RdoNong);
        RdoNan = (RadioButton)findViewById(R.id.RdoNan);
        RdoNv = (RadioButton)findViewById(R.id.RdoNv);
        
        ChkRun = (CheckBox)findViewById(R.id.ChkRun);

        EdtName = (EditText)findViewById(R.id.EdtName);
        EdtYear = (EditText)findViewById(R.id.EdtInYear);
        
        SpnSelPan = (Spinner)findViewById(R.id.SpnSelPan);
        
        // Must run before ComponentInit, which hands m_iTextSize to every adapter, and after the
        // views are found, since it sizes them.
        UiSetTextSize();

        ComponentInit();

        
        //进行串联的，选择省份的时候，市里的列表联动
		SpnSheng.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			// Fires once when the adapter and selection are first set, and again on every user
			// change; the count tells those cases apart in ShengToShi.
			public void onItemSelected(AdapterView< ? > parent, View view, int position, long id) {
				m_selCount ++;
				ShengToShi(position);
			}
            public void onNothingSelected(AdapterView<?> parent) {
            }
		});
        
        SpnShi.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView< ? > parent, View view, int position, long id) {
			}

            public void onNothingSelected(AdapterView<?> parent) {
            }
		});


    }
	private void ComponentInit()
	{
        // Holds 301 years, 1800 to 2100, plus one blank last item that means the year comes from
        // EdtYear instead.
        String []y = new String[302];	//这是年
        String []m = new String[12];	//这是月
        String []d = new String[31];	//这是日
        String []h = new String[24];	//这是时辰
        String []minu = new String[60];	//这是分钟
        String []sheng = new String[35];	//这是省

        int i;
        for(i=1; i<=301; i++)
        {
        	y[i-1] = String.format("%d年", 1799+i);
        	if(i<=12)m[i-1] = String.format("%d月", i);
        	if(i<=31)d[i-1] = String.format("%d日", i);
        	if(i<=24)
        	{
        		h[i-1] = String.format("%d时", i-1);
        		// Groups each odd hour with the even hour after it. Hours 23 and 0 both give index
        		// 1, hours 1 and 2 give 2, and hours 21 and 22 give (22/2+1)%12 = 0.
        		int ti2=(i-1)%2;
        		if(ti2==1)ti2 = ((i-1)+1)%24;
        		else ti2 = i-1;
        		
        		int temp = (ti2/2+1)%12;
        		h[i-1] = h[i-1] + Global.Dizhi[temp];
        	}
        	if(i<=60)
        	{
        		minu[i-1] = String.format("%d分", i-1);
        	}
        	if(i<=35)
        	{
        		sheng[i-1] = Global.StrProvince[i-1];
        	}
        	
        }
        // After the loop i is 302, so this fills the extra 302nd slot with the blank item.
        y[i-1] = "  ";
        
        //年
        MySpinnerAdapter adap=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,y);
        adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adap.g_iTextSize = m_iTextSize;
       SpnY.setAdapter(adap);
       
       
        //月
        MySpinnerAdapter adapM=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,m);
        adapM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapM.g_iTextSize = m_iTextSize;
       SpnM.setAdapter(adapM);
       
       
        //日
        MySpinnerAdapter adapD=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,d);
        adapD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapD.g_iTextSize = m_iTextSize;
	    SpnD.setAdapter(adapD);
    
        //时辰
        MySpinnerAdapter adapH=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,h);
        adapH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapH.g_iTextSize = m_iTextSize;
	    SpnH.setAdapter(adapH);
    
        //分钟
        MySpinnerAdapter adapMinute=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,minu);
        adapMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapMinute.g_iTextSize = m_iTextSize;
	    SpnMinute.setAdapter(adapMinute);
    
        //省
        MySpinnerAdapter adapSheng=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,sheng);
        adapSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapSheng.g_iTextSize = m_iTextSize;
	    SpnSheng.setAdapter(adapSheng);

        //起局
        String selPan[] = new String[]{"命局", "年局", "月局", "日局", "时局"};
        MySpinnerAdapter adapSelPan=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,selPan);
        adapSelPan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapSelPan.g_iTextSize = m_iTextSize;
	    SpnSelPan.setAdapter(adapSelPan);
	    SpnSelPan.setSelection(m_mlin.iJu);
	    
	    // Years outside the spinner range show the blank item and put the number in EdtYear. A
	    // stored year of 0 or less is shown one lower, so a stored -119 displays as -120 and a
	    // stored 0 displays as -1; GetInputData applies the reverse.
	    if(m_mlin.date[0]>=1800 && m_mlin.date[0]<=2100)
	    {
	 	   SpnY.setSelection(m_mlin.date[0]-1800);
	 	   EdtYear.setText("");
	    }
	    else
	    {
	    	int temp = m_mlin.date[0];
	    	if(temp<=0)
	    	{
	    		temp--;
	    	}
	    	EdtYear.setText(String.valueOf(temp));//显示为负数
	 	    SpnY.setSelection(SpnY.getCount()-1);
	    }

 	   // Month and day are stored 1-based while spinner positions are 0-based; hour and minute are
 	   // stored as the position itself.
 	   SpnM.setSelection(m_mlin.date[1]-1);
 	   SpnD.setSelection(m_mlin.date[2]-1);
 	   SpnH.setSelection(m_mlin.date[3]);
 	   SpnMinute.setSelection(m_mlin.date[4]);
 	   
 	   if(m_mlin.nlorgl)RdoNong.setChecked(true);
 	   else RdoGong.setChecked(true);
 	   ChkRun.setChecked(m_mlin.nlrun);
 	   if(m_mlin.sex)RdoNan.setChecked(true);
 	   else RdoNv.setChecked(true);
 	   
 	   EdtName.setText(String.valueOf(m_mlin.name).trim());

 	   // This triggers the province listener later, which fills the city spinner and restores
 	   // m_mlin.shi.
 	   SpnSheng.setSelection(m_mlin.sheng);

		}
	//-----------------------------
	private void ShengToShi(int selSheng)
	{
		//获得省的字符串
		selSheng = SpnSheng.getSelectedItemPosition();
		
		int id = 0;
		// The last province has no coordinate resource: its only city is the last StrProvince
		// entry, with a default longitude of 120 and latitude of 30.
		if(selSheng == SpnSheng.getCount()-1)
		{
       		String []city2 = new String[1];
       		city2[0] = Global.StrProvince[Global.StrProvince.length-1];
	        MySpinnerAdapter cityAdap2=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,city2);
	        cityAdap2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cityAdap2.g_iTextSize = m_iTextSize;
		    SpnShi.setAdapter(cityAdap2);
		    SpnShi.setSelection(0);
		    m_jing[0] = 120;	//缺省的经纬度
		    m_wei[0] = 30;
		    return;
		}

		// Maps positions 0 to 33 onto resources id1 to id34; anything else yields 0, which
		// getString cannot resolve.
		id = selSheng + 1;
		switch(id)
		{
		case 1: id = R.string.id1; break;
		case 2: id = R.string.id2; break;
		case 3: id = R.string.id3; break;
		case 4: id = R.string.id4; break;
		case 5: id = R.string.id5; break;
		case 6: id = R.string.id6; break;
		case 7: id = R.string.id7; break;
		case 8: id = R.string.id8; break;
		case 9: id = R.string.id9; break;
		case 10: id = R.string.id10; break;
		case 11: id = R.string.id11; break;
		case 12: id = R.string.id12; break;
		case 13: id = R.string.id13; break;
		case 14: id = R.string.id14; break;
		case 15: id = R.string.id15; break;
		case 16: id = R.string.id16; break;
		case 17: id = R.string.id17; break;
		case 18: id = R.string.id18; break;
		case 19: id = R.string.id19; break;
		case 20: id = R.string.id20; break;
		case 21: id = R.string.id21; break;
		case 22: id = R.string.id22; break;
		case 23: id = R.string.id23; break;
		case 24: id = R.string.id24; break;
		case 25: id = R.string.id25; break;
		case 26: id = R.string.id26; break;
		case 27: id = R.string.id27; break;
		
		case 28: id = R.string.id28; break;
		case 29: id = R.string.id29; break;
		case 30: id = R.string.id30; break;
		case 31: id = R.string.id31; break;
		case 32: id = R.string.id32; break;
		case 33: id = R.string.id33; break;
		case 34: id = R.string.id34; break;
		default: id = 0; break;
		}

		int i;
        Resources res = getResources(); 
        String stext = res.getString(id);

        ArrayAdapter<String> adap = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
        int idx = 0;
        int idx0 = 0;
        int idx1 = -1;
        int idx2 = -1;
        // Parses entries of the form name=deg:min*deg:min, each ended by '-'. Text after the final
        // '-' is never read, and an entry whose '=' is missing or first is skipped. For example
        // "X=116:24*39:54-" gives city X, longitude 116 + 24/60 = 116.4 and latitude 39 + 54/60 =
        // 39.9.
        for(i=0; i<stext.length(); i++)
        {
        	if(stext.charAt(i) != '-')
        		continue;
        	String temp = stext.substring(idx0, i);
        	idx0 = i+1;
        	idx2 = temp.indexOf("="); //获得“=”的位置
        	if(idx2 <= 0)
        		continue;
        	String temp2 = temp.substring(0, idx2);
            adap.add(temp2);
            // idx1 counts accepted cities only, so the coordinate slots stay aligned with the
            // adapter positions.
            idx1 ++;
            
            temp2 = temp.substring(idx2+1);
             idx = temp2.indexOf(":");//获得“：”的位置
             int idx3 = temp2.indexOf("*");//获得*的位置
             // A ':' or '*' missing from an entry makes substring or parseInt throw.
             String temp3 = temp2.substring(0, idx);
             m_jing[idx1] = Integer.parseInt(temp3);
             temp3 = temp2.substring(idx+1, idx3);
             m_jing[idx1] += Integer.parseInt(temp3)/60.0;
             
             temp2 = temp2.substring(idx3+1);
             idx = temp2.indexOf(":");
             idx3 = temp2.length();
             temp3 = temp2.substring(0, idx);
             m_wei[idx1] = Integer.parseInt(temp3);
             temp3 = temp2.substring(idx+1, idx3);
             m_wei[idx1] += Integer.parseInt(temp3)/60.0;
            
        }
        // Copies the collected names into an array so the city list can use MySpinnerAdapter like
        // the other spinners.
        int sum = adap.getCount();
 		String []city2 = new String[sum];
 		
 		for(i=0; i<sum; i++)
 		{
 			city2[i] = adap.getItem(i);
 		}
        MySpinnerAdapter cityAdap2=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,city2);
        cityAdap2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityAdap2.g_iTextSize = m_iTextSize;
	    SpnShi.setAdapter(cityAdap2);
	    // On the first, initial call, the stored city is restored only if its index fits the new
	    // list; otherwise the spinner keeps its default position.
	    if(m_selCount > 1)	//第一次是初始化触发的，之后才是用户选择
	    {
		    SpnShi.setSelection(0);
	    }
	    else if(m_mlin.shi>=0 && m_mlin.shi<SpnShi.getCount())
	    {
		   SpnShi.setSelection(m_mlin.shi);
	    }
	}
	private void TestArray()
	{
		// Builds two lists of three strings each ("0","1","2" and "10","11","12") and shows them
		// joined by newlines in a toast.
		ArrayList<ArrayList<String> > mainStr = new ArrayList<ArrayList<String> >();
		int i, j;
		for(j=0; j<2; j++)
		{
			mainStr.add(new ArrayList<String>());
			ArrayList<String> temp =mainStr.get(j);
			for(i=0; i<3; i++)
			{
				temp.add(String.format("%d", j*10+i));
			}
		}
		String strtemp = "";
		for(j=0; j<2; j++)
		{
			ArrayList<String> temp =mainStr.get(j);
			for(i=0; i<3; i++)
			{
				String str = temp.get(i);
				
				strtemp += str + "\n";
			}
		}
		
		Toast.makeText(InputDlg.this, strtemp, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onClick(View v) {
		if(v == BtoCancel)
		{
			// Cancel returns RESULT_CANCELED, and m_mlin is left unchanged.
			setResult(RESULT_CANCELED,getIntent());
			finish();
		}
		if(v == BtoPai)
		{
			// The screen closes only when validation passes; on failure a toast explains why and
			// the user stays on the form.
			if(GetInputData())
			{
			setResult(main.Ret_Pai,getIntent());
			finish();
			}
		}
		if(v == BtoNow)
		{
			// Fills in the current local date and time as a Gregorian date with no leap month.
			// Date.getYear counts from 1900, getMonth is 0-based like the spinner, and getDate is
			// 1-based.
			Date dt = new Date();
			RdoGong.setChecked(true);
		    ChkRun.setChecked(false);

			
			int temp = dt.getYear();
			temp+=1900;
			if(temp>=1800 && temp<=2100)
			{
				SpnY.setSelection(temp-1800);
			}
			else
			{
				if(temp<=0)temp--;
				EdtYear.setText(String.valueOf(temp));//显示为负数
				SpnY.setSelection(SpnY.getCount()-1);
			}
			SpnM.setSelection(dt.getMonth());
			SpnD.setSelection(dt.getDate()-1);
			SpnH.setSelection(dt.getHours());
			SpnMinute.setSelection(dt.getMinutes());

			// Clearing the field means the spinner year is used when the data is submitted.
			EdtYear.setText("");
		}
		
	}
	
	//1.提交数据。2.判断有效性
	private boolean GetInputData()
	{
		String strName = EdtName.getText().toString().trim();
		strName = Global.CorrectStr(strName, 10);
		EdtName.setText(strName);
		
		if(strName.length() == 0)
		{
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
			return false;
		}

		Global.ZeroCharArray(m_mlin.name);
		// The name array is zeroed first, so a shorter new name leaves no characters from the old
		// one.
		strName.getChars(0, strName.length(), m_mlin.name, 0);

		String tistr = EdtYear.getText().toString();
		// With no typed year, the spinner year is used; the blank item is position 301, which
		// gives 2101 and is clamped to 2100.
		if(tistr.length()==0)
		{
			int year = SpnY.getSelectedItemPosition()+1800;
	    	if(year<1800||year>2100)
	    	{
	    		year = 2100;
	    	}
	    	m_mlin.date[0]=(short)year;
		}
		else
		{
		   	int year;
		   	try
		   	{
		   		year = Integer.parseInt(tistr);
		   	}
		   	catch(NumberFormatException e)
		   	{
		   		// Text that cannot be parsed becomes 0, which the range check below then rejects.
		   		year = 0;	//无法解析的按无效年份处理
		   	}
		   	if(year<-4713 || year>9999 || year==0)
		   	{
				Toast.makeText(InputDlg.this
					, "输入年份在公元前4713 到 9999年之间，并且没有公元0年。比如公元前120，就输入 -120 "
					, Toast.LENGTH_LONG).show();
			   	return false;
		   	}
		   	// Converts the typed negative year into the stored form, where 0 is the year before
		   	// year 1; for example -120 is stored as -119.
		   	if(year<0)year += 1;
		   	m_mlin.date[0]=(short)year;
		}
	   	m_mlin.date[1]=(short)(SpnM.getSelectedItemPosition()+1);
	   	m_mlin.date[2]=(short)(SpnD.getSelectedItemPosition()+1);
	   	m_mlin.date[3]=(short)SpnH.getSelectedItemPosition();
	   	m_mlin.date[4]=(short)SpnMinute.getSelectedItemPosition();
	   	
	   	m_mlin.sex=RdoNan.isChecked();
	   	m_mlin.nlorgl=RdoNong.isChecked();
	   	m_mlin.nlrun=ChkRun.isChecked();
	   	m_mlin.sheng=(short)SpnSheng.getSelectedItemPosition();
	   	m_mlin.shi=(short)SpnShi.getSelectedItemPosition();
	   	m_mlin.iJu=(byte)SpnSelPan.getSelectedItemPosition();
	   	
	   	//经纬度按所选的市获得
		short shi = m_mlin.shi;
		
		// Reads the coordinates that ShengToShi parsed for the current province at the selected
		// city index.
		m_mlin.jingdu = m_jing[shi];
		m_mlin.weidu = m_wei[shi];
		
        //地名
		String strDiName = SpnSheng.getItemAtPosition(SpnSheng.getSelectedItemPosition()) + "-";
		strDiName += SpnShi.getItemAtPosition(SpnShi.getSelectedItemPosition());
		strDiName = strDiName.trim();
		Global.ZeroCharArray(m_mlin.diname);
	    strDiName.getChars(0, strDiName.length(), m_mlin.diname, 0);
		return true;
	}
	
	//----------------------------------------------
	private void UiSetTextSize()
	{
		SharedPreferences sp = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		
		TextView TxtSelPan = (TextView) findViewById(R.id.TxtSelPan);
        TextView TextViewName = (TextView) findViewById(R.id.TextViewName);
        TextView TextViewYear = (TextView) findViewById(R.id.TextViewYear);

        m_iTextSize=0;
        // A stored value of 5 means the layout's own sizes are kept and m_iTextSize stays 0; any
        // other value is applied to the labels, inputs and buttons and handed to the spinner
        // adapters.
        int iTextSize = sp.getInt("uisize", 5);
        if(iTextSize==5)return;	//不设置就让它自己的
        m_iTextSize = iTextSize;

        float size = m_iTextSize;
        TxtSelPan.setTextSize(size);
        TextViewYear.setTextSize(size);
        TextViewName.setTextSize(size);

        EdtYear.setTextSize(size);
        EdtName.setTextSize(size);

        RdoNan.setTextSize(size);
        RdoNv.setTextSize(size);

        RdoGong.setTextSize(size);
        RdoNong.setTextSize(size);
        ChkRun.setTextSize(size);

        BtoPai.setTextSize(size);
        BtoCancel.setTextSize(size);
        BtoNow.setTextSize(size);

	}
}
