/*
 * Sends only the token from a DxbaRequest to the CxwyDxbaAPI endpoint under BASE.
 */
package cn.garrenix.service.api;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.request.DxbaRequest;

/** 网上处理一条违法 */
public class DxbaQuery extends ApiRequest {

	public DxbaQuery(DxbaRequest request) {
		super(BASE + "CxwyDxbaAPI");
		put("token", request.getToken());
	}
}
