/*
 * Base for form requests: subclasses fix the url and fill params through put, and send posts them
 * with HttpUtils and parses the UTF-8 body as a JSON object.
 */
package cn.garrenix.data.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.util.HttpUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** 向服务器提交表单参数，回复为JSON，code 为0表示成功 */
public abstract class ApiRequest {
	/** 旧版接口所在的服务器 */
	public static final String BASE = "http://api.service.example:8586/open/2/";

	protected final String url;
	/**
	 * Insertion order is kept, so parameters go out in the order put was called.
	 */
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	protected ApiRequest(String url) {
		this.url = url;
	}

	public void put(String key, Object value) {
		// Null values are skipped, so the key is left out of the form rather than sent as "null".
		if (value != null) {
			params.put(key, String.valueOf(value));
		}
	}

	public JSONObject send() throws IOException {
		HttpResponse response = HttpUtils.post(url, params);
		return JSON.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}
