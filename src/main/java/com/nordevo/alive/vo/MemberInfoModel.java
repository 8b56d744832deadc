/*
 * Response to a face upload, adding the new face's id to the common code and message.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * 上传人脸结果 (appface/addfeatureByBase64)
 */
public class MemberInfoModel extends BaseModel implements Serializable {

	private String rid;    //新人脸的rid

	public String getRid() {
		return rid;
	}
}
