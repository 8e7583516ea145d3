/*
 * Query conditions exposed as public final fields and set only in the constructor, in the order
 * areaId, hphm, hpzl, fdjh, cjh, extra, areaName, areaCode.
 */
package cn.garrenix.model.query;

/** 按地区查询车辆违法的条件 */
public class WfcxQuery {
	public final int areaId;
	public final String hphm, hpzl, fdjh, cjh, extra, areaName, areaCode;

	public WfcxQuery(int areaId, String hphm, String hpzl, String fdjh, String cjh, String extra, String areaName,
			String areaCode) {
		this.areaId = areaId;
		this.hphm = hphm;
		this.hpzl = hpzl;
		this.fdjh = fdjh;
		this.cjh = cjh;
		this.extra = extra;
		this.areaName = areaName;
		this.areaCode = areaCode;
	}
}
