/*
 * Static helpers over Apache HttpClient. The three request methods each build a new
 * DefaultHttpClient, pass the URL through ApiServer.rewrite, set a 60-second connect timeout and a
 * 60-second socket timeout, and return the raw response. The two reader methods drain a response
 * entity into memory and parse it as a JSON object or array in the given charset. The caller owns
 * each returned response and its content stream; nothing here closes the stream or shuts the
 * client down.
 */
package cn.garrenix.chexingwuyou_hybrid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.lzy.okgo.ApiServer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	/* 设置请求超时时间值 */
	public static final int HTTP_OUT_TIME = 60000;
	
	/**
	 * 利用httpClient拿到服务请求的响应
	 * 
	 * @param url 服务器端请求地址
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse httpGet(String url)
			throws ClientProtocolException, IOException {
		//定义一个httpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		//定义请求对象
		HttpGet getRequest = new HttpGet(ApiServer.rewrite(url));
		//获取请求对象中请求参数对象
		HttpParams httpParams = getRequest.getParams();
		//设置连接Timeout超时毫秒数
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_OUT_TIME);
		//设置通讯 Timeout超时毫秒数
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_OUT_TIME);
		getRequest.setParams(httpParams);
		//用httpClient请求对象，和请求参数 开始执行请求  返回请求响应对象
		HttpResponse response = httpClient.execute(getRequest);
		return response;
	}
	
	/**
	 * 利用httpClient拿到服务请求的响应
	 * 
	 * @param url 服务器端请求地址
	 * @param headers 附带至请求的http Headers
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse httpGet(String url, Header[] headers)
			throws ClientProtocolException, IOException {
		//定义一个httpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		//定义请求对象
		HttpGet getRequest = new HttpGet(ApiServer.rewrite(url));
		//设置当前请求的请求头headers
		getRequest.setHeaders(headers);
		//获取请求对象中请求参数对象
		HttpParams httpParams = getRequest.getParams();
		//设置连接Timeout超时毫秒数
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_OUT_TIME);
		//设置通讯 Timeout超时毫秒数
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_OUT_TIME);
		// Apart from the given headers, which replace any already on the request, this works the
		// same as the one-argument form.
		getRequest.setParams(httpParams);
		//用httpClient请求对象，和请求参数 开始执行请求  返回请求响应对象
		HttpResponse response = httpClient.execute(getRequest);
		return response;
	}
	
	/**
	 * 利用HttpClient，通过post方式  访问  对应url
	 * 
	 * @param url 服务器地址
	 * @param JSONParam post请求提交的实体
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse httpPost(String url, HttpEntity JSONParam)
			throws ClientProtocolException, IOException {
		//定义一个httpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		//定义请求对象
		HttpPost postRequest = new HttpPost(ApiServer.rewrite(url));
		//获取请求对象中请求参数对象
		HttpParams httpParams = postRequest.getParams();
		//设置连接Timeout超时毫秒数
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_OUT_TIME);
		//设置通讯 Timeout超时毫秒数
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_OUT_TIME);
		// The entity attached next becomes the request body; its own content type, if it has one,
		// is what the server sees.
		postRequest.setParams(httpParams);
		//将请求传递至请求对象中的实体域
		postRequest.setEntity(JSONParam);
		//用httpClient请求对象，和请求参数 开始执行请求  返回请求响应对象
		HttpResponse response = httpClient.execute(postRequest);
		return response;
	}
	
	/**
	 * 将获取到的服务器返回数据封装成JSONObject对象
	 * @param response
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static JSONObject getJSONObject(HttpResponse response,String charset) throws IllegalStateException, IOException, JSONException {
		// The whole body is read in 1 KB chunks until end of stream and held in memory before
		// parsing.
		int len = 0;
		byte[] buf = new byte[1024];
		InputStream is = response.getEntity().getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = is.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		baos.close();
		byte[] data = baos.toByteArray();
		// An unknown charset name throws UnsupportedEncodingException, which is an IOException.
		String json = new String(data,charset);
		// A body that is not a JSON object, including an empty body, throws JSONException.
		JSONObject jObj = new JSONObject(json);
		return jObj;
	}
	
	/**
	 * 将获取到的服务器返回数据封装成JSONArray对象
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws JSONException 
	 */
	public static JSONArray getJSONArray(HttpResponse response,String charset) throws IOException, JSONException {
		int len = 0;
		byte[] buf = new byte[1024];
		InputStream is = response.getEntity().getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = is.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		baos.close();
		byte[] data = baos.toByteArray();
		String json = new String(data,charset);
		// An empty body returns null instead of throwing, so callers must check for null.
		if(!"".equals(json) && json != null){
			JSONArray jArray = new JSONArray(json);
			if(jArray != null){
				return jArray;
			}
		}
		return null;
	}
}
