/*
 * Family member list response. Each entry holds identity, name, mobile number, role and call
 * permission.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 家属列表 (appcity/getMyFamily.do)
 */
public class RsMyFamilyList extends BaseModel implements Serializable {

	private List<MyFamilyList> data;

	public List<MyFamilyList> getData() {
		return data;
	}

	public class MyFamilyList implements Serializable {
		private String RID;
		private String USERID;
		private String USERNAME;   //姓名
		private String MOBILE;     //手机号
		/**
		 * Uses the same role letters as the housing list.
		 */
		private String USERTYPE;   //O业主 F家属 R租户
		/**
		 * Kept as the text "1" or "0" rather than a boolean.
		 */
		private String CALLFLAG;   //1可拨打 0不可拨打

		public String getRID() {
			return RID;
		}

		public String getUSERID() {
			return USERID;
		}

		public String getUSERNAME() {
			return USERNAME;
		}

		public String getMOBILE() {
			return MOBILE;
		}

		public String getUSERTYPE() {
			return USERTYPE;
		}

		public String getCALLFLAG() {
			return CALLFLAG;
		}
	}
}
