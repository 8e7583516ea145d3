/*
 * Loads the remote update configuration into the application. When a newer version exists, it also
 * asks for the APK's download size. It returns false only when loading the configuration throws.
 */
package cn.garrenix.chexingwuyou;

import android.app.Application;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.model.RemoteConfig;
import cn.garrenix.util.HttpUtils;

import org.apache.http.HttpResponse;

final class UpdateConfig {
	private UpdateConfig() {
	}

	/** 读取更新配置，有新版本时提示 */
	static boolean loadConfig(Application application) {
		CXWYApplication app = (CXWYApplication) application;
		try {
			// Any exception here ends the method with false, so the caller treats it as a network
			// failure.
			app.loadConfig();
		} catch (Exception e) {
			return false;
		}
		// The size request is made only when an update exists; a failed request keeps the check
		// successful and leaves size as it was.
		if (app.hasUpdate()) {
			try {
				HttpResponse response = HttpUtils.get(RemoteConfig.APK_URL);
				long length = response.getEntity().getContentLength();
				// Only the Content-Length header is needed, so the body stream is closed without
				// being read.
				response.getEntity().getContent().close();
				// A length of 0, or -1 when the server sends no length, skips the size.
				if (length > 0) {
					// Bytes become megabytes with one decimal: 5242880 / 1048576 gives 5.0,
					// formatted as "5.0".
					app.remoteConfig.size = String.format("%.1f", length / 1048576f);
				}
			} catch (Exception e) {
				// 大小未知
			}
		}
		return true;
	}
}
