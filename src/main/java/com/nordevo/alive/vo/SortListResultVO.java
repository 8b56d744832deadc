/*
 * Carries a list of SortList entries, each pairing a string NAME with an int RID, next to the
 * inherited BaseModel fields.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

public class SortListResultVO extends BaseModel implements Serializable{
	private List<SortList> data;

	public List<SortList> getData() {
		return data;
	}

	public void setData(List<SortList> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating one directly needs an enclosing SortListResultVO
	 * instance; RID reads as 0 when never set.
	 */
	public class SortList{
		private String NAME;
		private int RID;

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String NAME) {
			this.NAME = NAME;
		}

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}
	}

}
