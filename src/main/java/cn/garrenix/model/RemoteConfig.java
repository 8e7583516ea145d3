/*
 * Mutable update descriptor with public fields. The constructor fills version, title, versionName
 * and notes; size keeps its initializer until a caller assigns it.
 */
package cn.garrenix.model;

import java.util.List;

/**
 * 更新说明（app.xml）：version 为最新的版本号（versionCode），versionName 为版本名，
 * notes 为更新内容，size 为安装包大小（MB，检查更新时取得）。
 */
public class RemoteConfig {
	/** 安装包地址 */
	public static final String APK_URL = "http://api.example:8586/open/chexingwuyou.apk";

	public int version;
	public String title;
	public Float versionName;
	public List<String> notes;
	public String size = "";

	public RemoteConfig(Integer versionCode, String title, Float versionName, List<String> notes) {
		// Unboxing versionCode throws NullPointerException when it is null.
		this.version = versionCode;
		this.title = title;
		this.versionName = versionName;
		this.notes = notes;
	}
}
