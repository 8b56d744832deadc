/*
 * Response carrying the door unit's contact name and phone numbers under a field named map.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * 门口机号码 (appcity/getUcpassPhoneName)
 */
public class RsPhoneResultVO extends BaseModel implements Serializable {

	private PhoneVO map;

	public PhoneVO getMap() {
		return map;
	}

	public class PhoneVO implements Serializable {
		/**
		 * One string can hold several numbers, so callers split it before use.
		 */
		private String PHONE;  //号码，多个以"，"分隔
		private String NAME;   //联系人名称

		public String getPHONE() {
			return PHONE;
		}

		public String getNAME() {
			return NAME;
		}
	}
}
