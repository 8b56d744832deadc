/*
 * Upgrade response carrying one record: a version, a force flag, a package location and notes.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * 版本更新 (appcity/getUpgrade.do)
 */
public class ReUpdateVO extends BaseModel implements Serializable {

	private UpdateVO data;

	public UpdateVO getData() {
		return data;
	}

	/**
	 * This is a non-static inner class, so each instance belongs to an outer ReUpdateVO.
	 */
	public class UpdateVO implements Serializable {
		private String VERSIONNUMBER;  //版本号
		/**
		 * Kept as a String, so callers compare it against the text "true" rather than reading a
		 * boolean.
		 */
		private String IS_FORCE_UP;    //"true" 强制更新
		private String URL;            //安装包路径
		private String MEMO;           //更新说明

		public String getVERSIONNUMBER() {
			return VERSIONNUMBER;
		}

		public String getIS_FORCE_UP() {
			return IS_FORCE_UP;
		}

		public String getURL() {
			return URL;
		}

		public String getMEMO() {
			return MEMO;
		}
	}
}
