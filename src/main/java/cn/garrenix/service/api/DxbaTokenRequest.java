/*
 * Builds a request to the CxwyDxbaTokenAPI endpoint under BASE, carrying the record id, dabh and
 * jszh as parameters.
 */
package cn.garrenix.service.api;

import cn.garrenix.data.api.ApiRequest;

/** 申请网上处理一条违法：回复处理令牌、违法内容与驾驶证记分 */
public class DxbaTokenRequest extends ApiRequest {

	public DxbaTokenRequest(String recordId, String dabh, String jszh) {
		super(BASE + "CxwyDxbaTokenAPI");
		put("recordId", recordId);
		put("dabh", dabh);
		put("jszh", jszh);
	}
}
