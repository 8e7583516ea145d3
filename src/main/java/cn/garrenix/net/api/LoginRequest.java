/*
 * Request to CxwyLoginAPI carrying the phone and password from a Login.
 */
package cn.garrenix.net.api;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.user.Login;

public class LoginRequest extends ApiRequest {

	public LoginRequest(Login login) {
		super(BASE + "CxwyLoginAPI");
		put("phone", login.phone);
		put("password", login.password);
	}
}
