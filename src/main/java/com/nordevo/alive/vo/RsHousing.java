/*
 * List of the user's housing units. Each entry holds the community, block, cell and unit names and
 * ids, the review state and the user's role.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的房屋列表 (appcity/getMyUnit.do)
 */
public class RsHousing extends BaseModel implements Serializable {

	/**
	 * This is null when the response has no data field.
	 */
	private List<Housing> data;

	public List<Housing> getData() {
		return data;
	}

	public class Housing implements Serializable {
		/**
		 * Every field is a String, including the ids and the area, so callers must convert any
		 * number themselves.
		 */
		private String STATE;          //审核状态 N 已审核
		private String COMMUNITYNAME;  //小区名称
		private String BLOCKNAME;      //楼栋名称
		/**
		 * The mixed capitalisation of the name is kept as it stands, along with its getter.
		 */
		private String CEllNAME;       //单元名称
		private String UNITNO;         //房号
		private String UNITID;
		private String BLOCKID;
		private String BLOCKNO;
		private String UNITAREA;       //面积
		private String COMMUNITYID;
		private String OPERID;
		private String CELLID;
		private String CELLNO;
		private String INDOORUNIT_REQD;
		/**
		 * Single-letter role codes, matching those in the family list.
		 */
		private String USERTYPE;       //O 业主 F 家属 R 租客

		public String getSTATE() {
			return STATE;
		}

		public String getCOMMUNITYNAME() {
			return COMMUNITYNAME;
		}

		public String getBLOCKNAME() {
			return BLOCKNAME;
		}

		public String getCEllNAME() {
			return CEllNAME;
		}

		public String getUNITNO() {
			return UNITNO;
		}

		public String getUNITID() {
			return UNITID;
		}

		public String getBLOCKID() {
			return BLOCKID;
		}

		public String getBLOCKNO() {
			return BLOCKNO;
		}

		public String getUNITAREA() {
			return UNITAREA;
		}

		public String getCOMMUNITYID() {
			return COMMUNITYID;
		}

		public String getOPERID() {
			return OPERID;
		}

		public String getCELLID() {
			return CELLID;
		}

		public String getCELLNO() {
			return CELLNO;
		}

		public String getINDOORUNIT_REQD() {
			return INDOORUNIT_REQD;
		}

		public String getUSERTYPE() {
			return USERTYPE;
		}
	}
}
