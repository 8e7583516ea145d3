/*
 * Points a request with no parameters at the CxwyDataAPI endpoint under BASE.
 */
package cn.garrenix.store.remote;

import cn.garrenix.data.api.ApiRequest;

/** 基础数据：节假日等 */
public class DataRequest extends ApiRequest {

	public DataRequest() {
		super(BASE + "CxwyDataAPI");
	}
}
