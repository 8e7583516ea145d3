/*
 * Serializable vehicle key. getPlateNumber, getHphm and getDisplayName all return hphm.
 * getPlateType and getVehicleType both return hpzl, the code the restriction filters compare with
 * "02".
 */
package cn.garrenix.model.entity;

import java.io.Serializable;

/** 车辆：号牌种类代码（hpzl）、号牌号码（hphm）、发动机号 */
public class Vehicle implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hpzl, hphm, fdjh;

	public Vehicle(String hpzl, String hphm) {
		// Leaves fdjh null.
		this(hpzl, hphm, null);
	}

	public Vehicle(String hpzl, String hphm, String fdjh) {
		this.hpzl = hpzl;
		this.hphm = hphm;
		this.fdjh = fdjh;
	}

	public String getPlateNumber() { return hphm; }
	public String getHphm() { return hphm; }
	public String getPlateType() { return hpzl; }
	public String getVehicleType() { return hpzl; }
	public String getFdjh() { return fdjh; }
	public String getDisplayName() { return hphm; }
}
