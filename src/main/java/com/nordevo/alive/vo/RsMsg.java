/*
 * Notice list response that reuses Msg for each entry.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 通知列表 (appcity/getNotice.do)
 */
public class RsMsg extends BaseModel implements Serializable {

	/**
	 * Each entry also carries its own code and message fields, inherited from BaseModel.
	 */
	private List<Msg> data;

	public List<Msg> getData() {
		return data;
	}
}
