/*
 * Query-region record set once by the constructor. getShowEngine and getEngineDigit return
 * fdjhType and fdjhDigits. getShowChassis and getChassisDigit return cjhType and cjhDigits. Both
 * naming schemes therefore read the same four values.
 */
package cn.garrenix.model;

import java.io.Serializable;

/**
 * 查询地区：名称、区域编号与代码，以及该地区查询是否要发动机号、车架号（1 需要）和要几位（0 全部）
 */
public class Province implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int areaId;
	private String areaCode;
	private int fdjhType, fdjhDigits, cjhType, cjhDigits;

	public Province(String name, int areaId, String areaCode, int fdjhType, int fdjhDigits, int cjhType,
			int cjhDigits) {
		this.name = name;
		this.areaId = areaId;
		this.areaCode = areaCode;
		this.fdjhType = fdjhType;
		this.fdjhDigits = fdjhDigits;
		this.cjhType = cjhType;
		this.cjhDigits = cjhDigits;
	}

	public String getName() { return name; }
	public int getAreaId() { return areaId; }
	public String getAreaCode() { return areaCode; }
	public int getFdjhType() { return fdjhType; }
	public int getFdjhDigits() { return fdjhDigits; }
	public int getCjhType() { return cjhType; }
	public int getCjhDigits() { return cjhDigits; }
	public int getShowEngine() { return fdjhType; }
	public int getEngineDigit() { return fdjhDigits; }
	public int getShowChassis() { return cjhType; }
	public int getChassisDigit() { return cjhDigits; }
}
