/*
 * Serializable bean for a single posting. Each field has a matching getter and setter that assign
 * without checks. Nearly every value is kept as raw text, including PRICE, CREDATE and RID, while
 * only VIEWS and COMMUNITYID are ints.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * Unlike the result wrappers in this package, it does not extend BaseModel and only implements
 * Serializable.
 */
public class Tiaozao implements Serializable {

	private String STATE;        //状态

	private String STATE_DESC;    //状态描述
	private String COMMUNITYNAME; //小区名字

	/**
	 * An int, so a count that was never set reads as 0.
	 */
	private int VIEWS;            //浏览次数

	/**
	 * An int, unlike USERID, which is kept as a string.
	 */
	private int COMMUNITYID;      //用户所在的小区ID


	private String USERID;        //用户ID

	private String CONTENT;       //内容

	private String KIND;          //大分类

	/**
	 * Kept as text, so no date format is enforced here and any parsing is left to the reader.
	 */
	private String CREDATE;       //发贴时间

	private String LXR;           //联系人

	private String OLD;          //是否全新

	private String TITLE;        //贴名

	/**
	 * A string, so any numeric comparison or arithmetic must parse it first; empty or non-numeric
	 * text is stored as given.
	 */
	private String PRICE;        //价格

	private String PIC;          //图片

	/**
	 * RID is a String here, while VillageResultVO and the inner result classes use int RID, so
	 * comparing across them needs a conversion.
	 */
	private String RID;         //ID







	private String TEL;         //联系电话

	private String TYPE;        //小分类

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}

	public String getSTATE_DESC() {
		return STATE_DESC;
	}

	public void setSTATE_DESC(String STATE_DESC) {
		this.STATE_DESC = STATE_DESC;
	}

	public String getCOMMUNITYNAME() {
		return COMMUNITYNAME;
	}

	public void setCOMMUNITYNAME(String COMMUNITYNAME) {
		this.COMMUNITYNAME = COMMUNITYNAME;
	}

	public int getVIEWS() {
		return VIEWS;
	}

	public void setVIEWS(int VIEWS) {
		this.VIEWS = VIEWS;
	}



	public int getCOMMUNITYID() {
		return COMMUNITYID;
	}

	public void setCOMMUNITYID(int COMMUNITYID) {
		this.COMMUNITYID = COMMUNITYID;
	}



	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

	public String getKIND() {
		return KIND;
	}

	public void setKIND(String KIND) {
		this.KIND = KIND;
	}

	public String getCREDATE() {
		return CREDATE;
	}

	public void setCREDATE(String CREDATE) {
		this.CREDATE = CREDATE;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String LXR) {
		this.LXR = LXR;
	}

	public String getOLD() {
		return OLD;
	}

	public void setOLD(String OLD) {
		this.OLD = OLD;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String PIC) {
		this.PIC = PIC;
	}

	public String getRID() {
		return RID;
	}

	public void setRID(String RID) {
		this.RID = RID;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
}
