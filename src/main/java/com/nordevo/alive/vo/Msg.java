/*
 * A single notice with its title, plus the common response fields.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * 通知
 */
public class Msg extends BaseModel implements Serializable {

	/**
	 * The odd capitalisation of the name is kept as it stands.
	 */
	private String NOTICETITLE;  //通知标题

	public String getNOTICETITLE() {
		return NOTICETITLE;
	}
}
