/*
 * Sends GET and form-encoded POST requests through one lazily built Apache HttpClient, whose
 * pooled connection manager is shared by all callers. Every URL first passes through
 * ApiServer.rewrite, and the raw HttpResponse goes back to the caller.
 */
package cn.garrenix.util;

import com.lzy.okgo.ApiServer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Apache HttpClient 请求 */
public class HttpUtils {

	/**
	 * Created on the first call to client() and reused afterwards.
	 */
	private static HttpClient sClient;

	/**
	 * 只注册明文 http 连接（旧版接口都是 http）：在 Robolectric 下 android-all 自带的旧版
	 * org.apache.http.conn.ssl 类会盖住 HttpClient 的同名类，使其 SSL 部分无法初始化。
	 */
	private static synchronized HttpClient client() {
		// Because the method is synchronized, two threads cannot build separate clients.
		if (sClient == null) {
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
			sClient = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(registry)).build();
		}
		return sClient;
	}

	/**
	 * The caller must consume or close the response entity, or the pooled connection is not
	 * released.
	 */
	public static HttpResponse get(String url) throws IOException {
		return client().execute(new HttpGet(ApiServer.rewrite(url)));
	}

	/** 以表单提交参数 */
	public static HttpResponse post(String url, Map<String, String> params) throws IOException {
		HttpPost post = new HttpPost(ApiServer.rewrite(url));
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		// Parameters are encoded as UTF-8 name=value pairs joined with &, in the map's iteration
		// order.
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return client().execute(post);
	}
}
