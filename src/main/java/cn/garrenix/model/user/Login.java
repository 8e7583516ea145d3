/*
 * Immutable phone and password pair read by LoginRequest.
 */
package cn.garrenix.model.user;

public class Login {
	public final String phone;
	public final String password;

	public Login(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}
}
