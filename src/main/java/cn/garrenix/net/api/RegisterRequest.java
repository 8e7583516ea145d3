/*
 * Request to CxwyRegisterAPI that puts all five arguments as parameters, with mobileType sent as
 * an int.
 */
package cn.garrenix.net.api;

import cn.garrenix.data.api.ApiRequest;

/** 按运营商注册：手机号、运营商（1移动 2电信 3联通），登记车辆（号牌种类、号码）或驾驶证号 */
public class RegisterRequest extends ApiRequest {

	public RegisterRequest(String phone, int mobileType, String hpzl, String hphm, String jszh) {
		super(BASE + "CxwyRegisterAPI");
		put("phone", phone);
		put("mobileType", mobileType);
		put("hpzl", hpzl);
		put("hphm", hphm);
		put("jszh", jszh);
	}
}
