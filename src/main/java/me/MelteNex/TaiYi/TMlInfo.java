/*
 * Holds one person's birth data: an 11-char name, a 151-char place name, a 5-element date,
 * calendar flags, coordinates, time zone and 局. CopyData fills this instance from another by
 * value, and ZeroData resets it to fixed defaults.
 */
package me.MelteNex.TaiYi;

class TMlInfo {
	char[] name= new char[11];		// 姓名
	boolean sex;
	boolean nlorgl;
	short sheng;			// 省份
	boolean nlrun;
	short shi;  			// 城市
	float jingdu;
	float weidu;
	char[] diname= new char[151];	// 地名
	short[] date = new short[5];	// 年,月,日,时,分
	byte shiqu;			// 时区
	byte iJu;

	/**
	 * Both char buffers are zeroed before Global.StrCpy fills them; date and scalars are copied by
	 * value, so the two objects share no arrays.
	 */
	public void CopyData(TMlInfo d){
		Global.ZeroCharArray(name);
		Global.ZeroCharArray(diname);
		Global.StrCpy(name,d.name);
		Global.StrCpy(diname,d.diname);
		for (int i=0;i<5;i++){
			date[i]=d.date[i];
		}
		nlorgl=d.nlorgl;
		nlrun=d.nlrun;
		sex=d.sex;
		sheng=d.sheng;
		shi=d.shi;
		jingdu=d.jingdu;
		weidu=d.weidu;
		shiqu=d.shiqu;
		iJu=d.iJu;
	}

	public void ZeroData(){
		Global.ZeroCharArray(name);
		Global.ZeroCharArray(diname);
		// Every date element becomes 1, for example year 1, month 1, day 1, 1:01; shiqu resets to
		// 8.
		for (int i=0;i<5;i++) date[i]=1;
		nlorgl=false;
		nlrun=false;
		sex=false;
		sheng=0;
		shi=0;
		jingdu=0;
		weidu=0;
		shiqu=8;
		iJu=0;
	}
};
