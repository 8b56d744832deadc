/*
 * Visitor face list response. Each entry adds a validity length in hours and a request time.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 访客人脸列表 (appface/getFaces.do TYPE=F)
 */
public class RsGuestPassFace extends BaseModel implements Serializable {

	private List<GuestPassFace> data;

	public List<GuestPassFace> getData() {
		return data;
	}

	public class GuestPassFace implements Serializable {
		private String RID;
		private String IMGPATH;    //人脸图片路径
		/**
		 * Hours are held as text, so callers parse the number themselves.
		 */
		private String HOUR;       //有效时长(小时)
		/**
		 * Stored as raw text from the server, with no parsing here.
		 */
		private String CREATETIME; //申请时间

		public String getRID() {
			return RID;
		}

		public String getIMGPATH() {
			return IMGPATH;
		}

		public String getHOUR() {
			return HOUR;
		}

		public String getCREATETIME() {
			return CREATETIME;
		}
	}
}
