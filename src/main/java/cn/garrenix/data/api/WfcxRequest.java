/*
 * Builds the CxwyWfcxAPI form from the seven WfcxQuery fields in this order; put leaves out fields
 * that are null.
 */
package cn.garrenix.data.api;

import cn.garrenix.model.query.WfcxQuery;

/** 按地区的车辆违法查询（贵州全省以外的地区） */
public class WfcxRequest extends ApiRequest {

	public WfcxRequest(WfcxQuery query) {
		super(BASE + "CxwyWfcxAPI");
		put("areaId", query.areaId);
		put("areaCode", query.areaCode);
		put("areaName", query.areaName);
		put("hphm", query.hphm);
		put("hpzl", query.hpzl);
		put("fdjh", query.fdjh);
		put("cjh", query.cjh);
	}
}
