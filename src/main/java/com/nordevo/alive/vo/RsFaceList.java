/*
 * Face list response. Each entry holds an id and an image path.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸列表 (appface/getFaces.do TYPE=Y)
 */
public class RsFaceList extends BaseModel implements Serializable {

	/**
	 * This is null when the response has no data field.
	 */
	private List<FaceList> data;

	public List<FaceList> getData() {
		return data;
	}

	public class FaceList implements Serializable {
		private String RID;
		private String IMGPATH;    //人脸图片路径

		public String getRID() {
			return RID;
		}

		public String getIMGPATH() {
			return IMGPATH;
		}
	}
}
