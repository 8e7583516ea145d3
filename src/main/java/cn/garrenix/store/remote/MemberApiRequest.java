package cn.garrenix.store.remote;

import android.content.Context;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.util.NetworkUtils;

/** 会员接口：按手机号取会员的车辆、驾驶证与违法记录 */
public class MemberApiRequest extends ApiRequest {

	public MemberApiRequest(Context context, String url, MemberQuery query) {
		super(url);
		put("phone", query.phone);
		put("deviceId", query.deviceId != null ? query.deviceId : NetworkUtils.getDeviceId(context));
	}
}
