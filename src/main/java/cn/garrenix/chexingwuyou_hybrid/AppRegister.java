/*
 * Registers this app's id with WeChat each time the receiver gets a broadcast, creating the API
 * object from the receiving context with no id given at creation.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 该类通过广播的方法将app注册到微信
public class AppRegister extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}
}
