/*
 * Shop list response. Each entry has an image, name, description, phone number and address.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 促销商店列表 (appOto/shopList.do)
 */
public class SaleListVo extends BaseModel implements Serializable {

	private List<SaleVo> data;

	public List<SaleVo> getData() {
		return data;
	}

	public class SaleVo implements Serializable {
		/**
		 * Unlike the ids in the other lists, this one is an int, so it defaults to 0 when the
		 * field is missing.
		 */
		private int RID;
		private String SHOPIMAGE;  //商店图片
		private String SHOPNAME;   //商店名称
		private String REMARK;     //简介
		private String TEL;        //电话
		private String ADDRESS;    //地址

		public int getRID() {
			return RID;
		}

		public String getSHOPIMAGE() {
			return SHOPIMAGE;
		}

		public String getSHOPNAME() {
			return SHOPNAME;
		}

		public String getREMARK() {
			return REMARK;
		}

		public String getTEL() {
			return TEL;
		}

		public String getADDRESS() {
			return ADDRESS;
		}
	}
}
