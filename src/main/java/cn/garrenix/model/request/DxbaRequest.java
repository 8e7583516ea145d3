/*
 * Serializable bean with one token property, read and written through its getter and setter; it
 * starts null.
 */
package cn.garrenix.model.request;

import java.io.Serializable;

/** 网上处理违法的请求：处理令牌 */
public class DxbaRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
}
