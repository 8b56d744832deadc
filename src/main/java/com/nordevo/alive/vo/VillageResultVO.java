/*
 * Plain bean for one community or company record. It holds text fields plus int PARENTID and RID,
 * and the setters assign straight to the upper-case fields without checks.
 */
package com.nordevo.alive.vo;

/**
 * Neither extends BaseModel nor implements Serializable; RsVillageResultVO holds a list of these.
 */
public class VillageResultVO {
	
	private String ADDRESS;   //社区地址
	private String CITY;
	private String COMPANYNAME;
	private String COMPANYTYPE;
	private String CONTACTMAN;   //联系方式  社区请忽略
	private String LANEREQD;   //物业管理  发展商请忽略
	/**
	 * PARENTID and RID are ints, so a value that was never set reads as 0.
	 */
	private int PARENTID;
	private String REMARK;   //社区介绍  发展商请忽略
	private int RID;
	private String TEL;   //联系电话
	private String TERMREQD;   //房产介绍  发展商请忽略


	/**
	 * The parameters start with a lower-case letter (aDDRESS, cITY and so on), so the unqualified
	 * name on the left resolves to the field and not to the parameter.
	 */
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCOMPANYNAME(String cOMPANYNAME) {
		COMPANYNAME = cOMPANYNAME;
	}

	public String getCOMPANYNAME() {
		return COMPANYNAME;
	}

	public void setCOMPANYTYPE(String cOMPANYTYPE) {
		COMPANYTYPE = cOMPANYTYPE;
	}

	public String getCOMPANYTYPE() {
		return COMPANYTYPE;
	}

	public void setCONTACTMAN(String cONTACTMAN) {
		CONTACTMAN = cONTACTMAN;
	}

	public String getCONTACTMAN() {
		return CONTACTMAN;
	}

	public void setLANEREQD(String lANEREQD) {
		LANEREQD = lANEREQD;
	}

	public String getLANEREQD() {
		return LANEREQD;
	}

	public void setPARENTID(int pARENTID) {
		PARENTID = pARENTID;
	}

	public int getPARENTID() {
		return PARENTID;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setRID(int rID) {
		RID = rID;
	}

	public int getRID() {
		return RID;
	}

	public void setTEL(String tEL) {
		TEL = tEL;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTERMREQD(String tERMREQD) {
		TERMREQD = tERMREQD;
	}

	public String getTERMREQD() {
		return TERMREQD;
	}


}
