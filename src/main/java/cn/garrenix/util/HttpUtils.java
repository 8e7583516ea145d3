package cn.garrenix.util;

import com.lzy.okgo.ApiServer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Apache HttpClient 请求 */
public class HttpUtils {

	public static HttpResponse get(String url) throws IOException {
		return HttpClients.createDefault().execute(new HttpGet(ApiServer.rewrite(url)));
	}

	/** 以表单提交参数 */
	public static HttpResponse post(String url, Map<String, String> params) throws IOException {
		HttpPost post = new HttpPost(ApiServer.rewrite(url));
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return HttpClients.createDefault().execute(post);
	}
}
