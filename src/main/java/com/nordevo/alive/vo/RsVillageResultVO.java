/*
 * Wraps a list of VillageResultVO entries next to the fields inherited from BaseModel; data stays
 * null until setData is called.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

public class RsVillageResultVO extends BaseModel implements Serializable {
	
	private List<VillageResultVO> data;

	public List<VillageResultVO> getData() {
		return data;
	}

	public void setData(List<VillageResultVO> data) {
		this.data = data;
	}
	
}
