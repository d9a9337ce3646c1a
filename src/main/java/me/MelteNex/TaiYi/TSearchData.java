/*
 * Holds serializable search criteria: text fields for name, remark name, event, comment and
 * keyword. Each text field has a match-mode byte, with sex, a year range and province alongside.
 * Bsex and Bdate say whether sex and date take part in the comparison. ZeroData restores defaults.
 * The setters store the passed arrays by reference, so later changes the caller makes to those
 * arrays show up here.
 */
package me.MelteNex.TaiYi;

import java.io.Serializable;

class TSearchData implements Serializable{
	char[] name = new char[11];	//姓名
	char[] cname = new char[11];//备注名
	char[] event = new char[21];//事件
	char[] cComment = new char[21];//备注
	boolean sex;
	short y1; 					//起始年
	short y2;					//结束年
	short sheng;//省份
	byte Iname; 				//姓名查询方式
	byte Icname; 				//备注名查询方式
	byte Ievent; 				//事件查询方式
	byte iComment;//备注查询方式
	boolean Bsex;  				//是否比较性别
	boolean Bdate;  			//是否比较日期
	char[] cKeyWord = new char[51];// 关键词

	public void ZeroData(){
		// A single 21-step loop clears all of event and cComment, the first 7 chars of cname and
		// the first 6 of name.
		for (int i=0;i<21;i++){
			event[i]=0;
			cComment[i]=0;
			if (i<7) cname[i]=0;
			if (i<6) name[i]=0;
		}
		// Defaults give a 1950 to 2010 year range and sex true, but Bsex and Bdate false, so
		// neither is compared until a caller enables it.
		sex = true;
		y1 = 1950;
		y2 = 2010;
		sheng = 0;
		Iname = 0;
		Icname = 0;
		Ievent = 0;
		iComment = 0;
		Bsex = false;
		Bdate = false;
		// Uses the array's own length, so a keyword array swapped in through setKeyWord is cleared
		// in full.
		for (int i=0;i<cKeyWord.length;i++) {
			cKeyWord[i] =0;
		}
	}

	public void setName(char[] name){
		this.name=name;
	}

	public char[] getName(){
		return name;
	}

	public void setCName(char[] cName){
		this.cname=cName;
	}

	public char[] getCName(){
		return cname;
	}

	public void setEvent(char[] event){
		this.event=event;
	}

	public char[] getEvent(){
		return event;
	}

	public void setComment(char[] Comment){
		this.cComment=Comment;
	}

	public char[] getComment(){
		return cComment;
	}

	public void setSex(boolean sex){
		this.sex=sex;
	}

	public boolean getSex(){
		return sex;
	}

	public void setY1(short y){
		this.y1=y;
	}

	public short getY1(){
		return y1;
	}

	public void setY2(short y){
		this.y2=y;
	}

	public short getY2(){
		return y2;
	}

	public void setSheng(short sheng){
		this.sheng=sheng;
	}

	public short getSheng(){
		return sheng;
	}

	public void setIname(byte iname){
		this.Iname=iname;
	}

	public byte getIname(){
		return Iname;
	}

	public void setIcname(byte icname){
		this.Icname=icname;
	}

	public byte getIcname(){
		return Icname;
	}

	public void setIevent(byte ievent){
		this.Ievent=ievent;
	}

	public byte getIevent(){
		return Ievent;
	}

	public void setiComment(byte iComment){
		this.iComment=iComment;
	}

	public byte getiComment(){
		return iComment;
	}

	public void setBsex(boolean bsex){
		this.Bsex=bsex;
	}

	public boolean getBsex(){
		return Bsex;
	}

	public void setBdate(boolean bdate){
		this.Bdate=bdate;
	}

	public boolean getBdate(){
		return Bdate;
	}

	public void setKeyWord(char[] keyWord){
		this.cKeyWord=keyWord;
	}

	public char[] getKeyWord(){
		return cKeyWord;
	}

};
