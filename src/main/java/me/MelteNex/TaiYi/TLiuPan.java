/*
 * Stores a serializable chart header: a 5-element date, time zone, a 30-char head and a 局 number.
 */
package me.MelteNex.TaiYi;

import java.io.Serializable;

class TLiuPan implements Serializable{
	short[] date = new short[5];	// 年,月,日,时,分
	byte shiqu;	// 时区
	char[] head=new char[30];
	byte iJu;

	/**
	 * Copies values into this object's existing arrays, so both objects' head must hold at least
	 * 30 chars and date at least 5; the setters below instead replace the arrays by reference.
	 */
	public void CopyData(TLiuPan pan) {
		for (int i=0;i<30;i++){
			head[i]=pan.head[i];
			if (i<5){
				date[i]=pan.date[i];
			}
		}
		shiqu=pan.shiqu;
		iJu=pan.iJu;
	}

	public void setDate(short[] date){
		this.date=date;
	}

	public short[] getDate(){
		return date;
	}

	public void setShiQu(byte shiQu){
		this.shiqu=shiQu;
	}

	public byte getShiQu(){
		return shiqu;
	}

	public void setHead(char[] Head){
		this.head=Head;
	}

	public char[] getHead(){
		return head;
	}

	public void SetJu(byte iju){
		this.iJu=iju;
	}

	public byte GetJu(){
		return iJu;
	}
}
