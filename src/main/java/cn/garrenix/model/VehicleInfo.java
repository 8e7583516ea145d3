/*
 * Archive record built by VehicleRepository from one vehicle-table row. A Date field is null when
 * its column is NULL. yxqz and bxzzrq are checked against a 30-day window.
 */
package cn.garrenix.model;

import java.util.Date;

/** 车辆档案：号牌、状态、检验有效期、保险终止日期、强制报废日期 */
public class VehicleInfo {
	private String hpzl, hphm, clzt;
	private Date yxqz, bxzzrq, qzbfrq;

	public VehicleInfo(String hpzl, String hphm, String clzt, Date yxqz, Date bxzzrq, Date qzbfrq) {
		this.hpzl = hpzl;
		this.hphm = hphm;
		this.clzt = clzt;
		this.yxqz = yxqz;
		this.bxzzrq = bxzzrq;
		this.qzbfrq = qzbfrq;
	}

	public String getHpzl() { return hpzl; }
	public String getHphm() { return hphm; }
	public String getClzt() { return clzt; }
	public Date getYxqz() { return yxqz; }
	public Date getBxzzrq() { return bxzzrq; }
	public Date getQzbfrq() { return qzbfrq; }
}
