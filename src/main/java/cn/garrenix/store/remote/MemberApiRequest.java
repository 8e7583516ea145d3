/*
 * Sends a member query by phone and device, and writes a successful reply to MemberDatabase before
 * returning it to the caller.
 */
package cn.garrenix.store.remote;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import cn.garrenix.data.MemberDatabase;
import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.util.NetworkUtils;

/** 会员接口：按手机号取会员的车辆、驾驶证与违法记录，取到（code为0）即存入本地 */
public class MemberApiRequest extends ApiRequest {
	private final Context context;

	public MemberApiRequest(Context context, String url, MemberQuery query) {
		super(url);
		this.context = context;
		put("phone", query.phone);
		// A null deviceId in the query falls back to this device's Android ID.
		put("deviceId", query.deviceId != null ? query.deviceId : NetworkUtils.getDeviceId(context));
	}

	@Override
	public JSONObject send() throws IOException {
		JSONObject result = super.send();
		// A null reply or a non-zero code is returned without saving. An IOException from the send
		// propagates, and nothing is saved.
		if (result != null && result.getIntValue("code") == 0) {
			new MemberDatabase(context).save(result);
		}
		return result;
	}
}
