/*
 * Holds a list of per-device records as plain bean data. The outer class carries the list next to
 * whatever it inherits from BaseModel, and each UsersKeys entry stores several string identifiers,
 * an int state and an int RID. No value is checked or converted; callers read and write only
 * through the getters and setters.
 */
package com.nordevo.alive.vo;

import java.io.Serializable;
import java.util.List;

public class RsUsersKeysListResultVO extends BaseModel implements Serializable{
	private List<UsersKeys> data;
	public List<UsersKeys> getData() {
		return data;
	}
	public void setData(List<UsersKeys> data) {
		this.data = data;
	}

	/**
	 * UsersKeys is a non-static inner class, so building one by hand needs an enclosing
	 * RsUsersKeysListResultVO instance, as in outer.new UsersKeys().
	 */
	public class UsersKeys{
		private String PRODUCTKEY;
		private String DEVICENAME;
		private String DEVICESECRET;
		private String LOCKMAC;
		private String LOCKNAME;
		private String GAP;
		/**
		 * state and RID are primitives, so an entry whose value was never set reads as 0 rather
		 * than null.
		 */
		private int state;
		private int RID;
		/**
		 * LOCKMAC_0 is its own string, set and read independently of LOCKMAC.
		 */
		private String LOCKMAC_0;

		public String getLOCKMAC_0() {
			return LOCKMAC_0;
		}

		public void setLOCKMAC_0(String LOCKMAC_0) {
			this.LOCKMAC_0 = LOCKMAC_0;
		}

		public String getDEVICENAME() {
			return DEVICENAME;
		}

		public void setDEVICENAME(String DEVICENAME) {
			this.DEVICENAME = DEVICENAME;
		}

		public String getDEVICESECRET() {
			return DEVICESECRET;
		}

		public void setDEVICESECRET(String DEVICESECRET) {
			this.DEVICESECRET = DEVICESECRET;
		}

		public String getPRODUCTKEY() {
			return PRODUCTKEY;
		}

		public void setPRODUCTKEY(String PRODUCTKEY) {
			this.PRODUCTKEY = PRODUCTKEY;
		}

		public String getGAP() {
			return GAP;
		}

		public void setGAP(String GAP) {
			this.GAP = GAP;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getLOCKMAC() {
			return LOCKMAC;
		}

		public void setLOCKMAC(String LOCKMAC) {
			this.LOCKMAC = LOCKMAC;
		}

		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}
	}
}
