/*
 * Fetches pages of news and downloads their images, keeping each decoded bitmap in a map keyed by
 * URL. loadPage turns failure into IOException for its callers to catch, while loadImage returns
 * null instead.
 */
package cn.garrenix.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.Information;
import cn.garrenix.util.HttpUtils;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 资讯列表与网络图片（图片按网址缓存在内存中），在后台线程中调用 */
public class InformationStore {
	private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	/** 第 page 页的资讯，step 为每页的条数单位；失败抛出IOException */
	public List<Information> loadPage(int step, int page) throws IOException {
		ApiRequest request = new ApiRequest(ApiRequest.BASE + "CxwyInformationAPI") {
		};
		request.put("step", step);
		request.put("page", page);
		JSONObject result = request.send();
		// A missing reply or a nonzero code becomes IOException. A missing items array yields an
		// empty list.
		if (result == null || result.getIntValue("code") != 0) {
			throw new IOException("information list failed");
		}
		List<Information> list = new ArrayList<Information>();
		JSONArray items = result.getJSONArray("items");
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject o = items.getJSONObject(i);
			list.add(new Information(o.getString("title"), o.getString("imageUrl"), o.getString("url")));
		}
		return list;
	}

	/** 取图片，失败返回null */
	public Bitmap loadImage(String url) {
		if (url == null) {
			return null;
		}
		// The lock covers only map access, not the download. Two threads asking for the same
		// uncached URL may both fetch it, and the later put wins.
		synchronized (images) {
			if (images.containsKey(url)) {
				return images.get(url);
			}
		}
		Bitmap bitmap = null;
		try {
			HttpResponse response = HttpUtils.get(url);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = response.getEntity().getContent();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else {
				// Non-200 responses still close the body stream and leave bitmap null.
				response.getEntity().getContent().close();
			}
		} catch (IOException e) {
			return null;
		}
		// Failed decodes are not cached, so the next call for that URL tries again.
		if (bitmap != null) {
			synchronized (images) {
				images.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
