/*
 * Row data exposed as public final fields, so a row is built once and replaced rather than edited.
 */
package cn.garrenix.model;

/** 列表行：图标、标题，以及说明文字（textRes 非0时用资源文字） */
public class MasterListItem {
	public final int iconRes;
	public final String title;
	public final int textRes;
	public final String text;

	public MasterListItem(int iconRes, String title, int textRes, String text) {
		this.iconRes = iconRes;
		this.title = title;
		this.textRes = textRes;
		this.text = text;
	}
}
