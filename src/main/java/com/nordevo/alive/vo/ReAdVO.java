/*
 * Advertisement response holding a list of entries, each with an image and a link.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 广告 (appcity/getAdByPosition.do)
 */
public class ReAdVO extends BaseModel implements Serializable {

	/**
	 * The list is null when the field is absent.
	 */
	private List<AdVO> data;

	public List<AdVO> getData() {
		return data;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an outer ReAdVO.
	 */
	public class AdVO implements Serializable {
		private String PICURL;   //图片
		private String LINKURL;  //链接

		public String getPICURL() {
			return PICURL;
		}

		public String getLINKURL() {
			return LINKURL;
		}
	}
}
