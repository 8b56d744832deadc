/*
 * Data holder filled from JSON: an untyped rid plus a nested MapBean of lock, community, binding
 * and login fields. When parsed with a default Gson, as DataPaser uses, each field is filled from
 * the JSON key spelled exactly like it, so renaming a field stops it from being filled.
 */
package com.lanlevio.utils;

import com.nordevo.alive.vo.BaseModel;

public class RsLockvo extends BaseModel{

	/**
	 * Typed as Object, so Gson fills it with whatever JSON type arrives, e.g. a number becomes a
	 * Double and a string a String.
	 */
	private Object rid;

	private MapBean map;

	public Object getRid() {
		return rid;
	}

	public void setRid(Object rid) {
		this.rid = rid;
	}

	public MapBean getMap() {
		return map;
	}

	public void setMap(MapBean map) {
		this.map = map;
	}

	/**
	 * Static nested class, so Gson can create it without an outer instance; its fields come from
	 * the object under the "map" key.
	 */
	public static class MapBean {
		private String COMMUNITYNAME;
		private String LOCKNAME;
		private String CLIENTNUMBER;
		/**
		 * Primitive int, so an absent RID key leaves 0 rather than null.
		 */
		private int RID;
		private String LOCKID;
		private String CLIENTPWD;
		private String LOGINTOKEN;
		private String BINDLOCKMAC;
		private String ISUSED;
		private String BINDUSERID;
		private String LOCKMAC;
		/**
		 * Primitive long, so an absent key leaves 0.
		 */
		private long BINDDATE;
		private String USERID;
		private String COMMUNITYID;

		public String getCOMMUNITYNAME() {
			return COMMUNITYNAME;
		}

		public void setCOMMUNITYNAME(String COMMUNITYNAME) {
			this.COMMUNITYNAME = COMMUNITYNAME;
		}
		
		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}

		public String getLOGINTOKEN() {
			return LOGINTOKEN;
		}

		public void setLOGINTOKEN(String LOGINTOKEN) {
			this.LOGINTOKEN = LOGINTOKEN;
		}

		public long getBINDDATE() {
			return BINDDATE;
		}

		public void setBINDDATE(long BINDDATE) {
			this.BINDDATE = BINDDATE;
		}

		public String getBINDUSERID() {
			return BINDUSERID;
		}

		public void setBINDUSERID(String BINDUSERID) {
			this.BINDUSERID = BINDUSERID;
		}
		
		public String getCLIENTPWD() {
			return CLIENTPWD;
		}

		public void setCLIENTPWD(String CLIENTPWD) {
			this.CLIENTPWD = CLIENTPWD;
		}

		public String getUSERID() {
			return USERID;
		}

		public void setUSERID(String USERID) {
			this.USERID = USERID;
		}

		public String getCOMMUNITYID() {
			return COMMUNITYID;
		}

		public void setCOMMUNITYID(String COMMUNITYID) {
			this.COMMUNITYID = COMMUNITYID;
		}

		public String getBINDLOCKMAC() {
			return BINDLOCKMAC;
		}

		public void setBINDLOCKMAC(String BINDLOCKMAC) {
			this.BINDLOCKMAC = BINDLOCKMAC;
		}

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public String getISUSED() {
			return ISUSED;
		}

		public void setISUSED(String ISUSED) {
			this.ISUSED = ISUSED;
		}

		public String getCLIENTNUMBER() {
			return CLIENTNUMBER;
		}

		public void setCLIENTNUMBER(String CLIENTNUMBER) {
			this.CLIENTNUMBER = CLIENTNUMBER;
		}

		public String getLOCKID() {
			return LOCKID;
		}

		public void setLOCKID(String LOCKID) {
			this.LOCKID = LOCKID;
		}

		public String getLOCKMAC() {
			return LOCKMAC;
		}

		public void setLOCKMAC(String LOCKMAC) {
			this.LOCKMAC = LOCKMAC;
		}
	}
}
