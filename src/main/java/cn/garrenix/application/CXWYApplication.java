/*
 * Holds app-wide state in static fields that onCreate fills: the application context, the "user"
 * preferences, the user info and the device id, plus the installed version code and name.
 * loadConfig fetches an XML document over HTTP, parses it into a RemoteConfig and copies its
 * version into latestVersionCode, and hasUpdate compares that with the installed code. Because
 * latestVersionCode starts at 0, hasUpdate can only report an update after loadConfig has
 * completed.
 */
package cn.garrenix.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Xml;

import cn.garrenix.chexingwuyou.HomeActivity;
import cn.garrenix.model.RemoteConfig;
import cn.garrenix.util.HttpUtils;
import cn.garrenix.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CXWYApplication extends Application {
	private static Context context;

	public static SharedPreferences sharedPreferences;
	public static String userInfo;
	public static String deviceId;

	public static boolean loaded = false;

	/**
	 * Installed version code; stays 0 if the package lookup in onCreate fails.
	 */
	public int versionCode = 0;
	public int latestVersionCode = 0;
	public String versionName = "1.0.0";

	public RemoteConfig remoteConfig = null;

	/**
	 * 解析配置信息
	 */
	public RemoteConfig parseConfig(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Expects a chexingwuyou element whose first three attributes are, by position, the
		// version code, the title and the version. Attribute names are not checked, so their order
		// in the XML matters. Each content element adds its text, in document order, to one shared
		// list. The RemoteConfig is built when the chexingwuyou element closes, so the method
		// returns null if no such element closes.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		String title = null;
		Float version = 0f;
		Integer versionCode = 0;
		List<String> content = null;
		RemoteConfig remoteConfig = null;
		int event;
		event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// The parser starts on START_DOCUMENT, so the list exists before any content tag
				// is read.
				content = new ArrayList<String>();
				break;
			case XmlPullParser.START_TAG:
				if ("chexingwuyou".equals(parser.getName())) {
					versionCode = Integer.valueOf(parser.getAttributeValue(0));
					title = parser.getAttributeValue(1);
					version = Float.valueOf(parser.getAttributeValue(2));
				}
				if ("content".equals(parser.getName())) {
					content.add(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("chexingwuyou".equals(parser.getName())) {
					remoteConfig = new RemoteConfig(versionCode, title, version, content);
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return remoteConfig;
	}

	/**
	 * 加载配置
	 */
	public void loadConfig() throws IOException, XmlPullParserException {
		InputStream inputStream = openConfigStream();
		try {
			remoteConfig = parseConfig(inputStream);
		} finally {
			// Closed in finally so the HTTP stream is released even when parsing throws.
			inputStream.close();
		}
		latestVersionCode = remoteConfig.version;
	}

	/**
	 * 打开配置流
	 */
	public InputStream openConfigStream() throws IOException {
		HttpResponse response = HttpUtils.get("http://api.example:8586/open/app.xml");
		return response.getEntity().getContent();
	}

	/**
	 * 是否有更新
	 */
	public boolean hasUpdate() {
		// Example: an installed code of 3 and a remote code of 4 give true, while equal codes or a
		// remote code still at 0 give false.
		return latestVersionCode > versionCode;
	}

	/** 应用的Context */
	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		sharedPreferences = super.getSharedPreferences("user", Context.MODE_APPEND);
		userInfo = HomeActivity.getUserInfo(this);
		deviceId = NetworkUtils.getDeviceId(this);
		// 获取应用程序的版本号
		try {
			PackageInfo packageInfo = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
