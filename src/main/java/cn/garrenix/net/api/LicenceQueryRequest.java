/*
 * Request to CxwyLicenceAPI carrying the licence's dabh and jszh. The licence must not be null.
 */
package cn.garrenix.net.api;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.entity.DriverLicense;

/** 驾驶证违法与记分查询 */
public class LicenceQueryRequest extends ApiRequest {

	public LicenceQueryRequest(DriverLicense licence) {
		super(BASE + "CxwyLicenceAPI");
		put("dabh", licence.getDabh());
		put("jszh", licence.getLicenseNumber());
	}
}
