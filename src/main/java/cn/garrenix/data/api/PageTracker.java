/*
 * Reports a page tag and the device id to the statistics endpoint on the shared AsyncTask thread
 * pool. The call is skipped when there is no network, nothing runs on the main thread and no
 * result is read.
 */
package cn.garrenix.data.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.garrenix.util.NetworkUtils;

/** 页面访问统计：在后台把页面标记和设备号报给服务器，失败不提示 */
public class PageTracker {
	private final Context context;

	public PageTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public void track(final String tag) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
		// ApiRequest is abstract, so an empty anonymous subclass supplies the url.
		final ApiRequest request = new ApiRequest(ApiRequest.BASE + "CxwyStatisticsAPI") {
		};
		request.put("page", tag);
		request.put("deviceId", NetworkUtils.getDeviceId(context));
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					request.send();
				} catch (Exception e) {
					// 统计失败不影响使用
				}
			}
		});
	}
}
