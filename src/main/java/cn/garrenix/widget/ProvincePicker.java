/*
 * Lists one-character province abbreviations in a dialog and reports the chosen one as a Province.
 */
package cn.garrenix.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.garrenix.model.Province;

/** 选择号牌的省份简称 */
public class ProvincePicker {
	/**
	 * The dialog shows these in this order, and the tapped index picks the entry.
	 */
	static final String[] SHORT_NAMES = { "贵", "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏",
			"浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "粤", "青", "藏", "川", "宁", "琼" };

	public interface OnProvincePickedListener {
		void onProvincePicked(Province p);
	}

	private final Activity activity;
	private final OnProvincePickedListener listener;

	public ProvincePicker(Activity activity, OnProvincePickedListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void show() {
		new AlertDialog.Builder(activity).setItems(SHORT_NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the short name is filled in; the other Province fields are 0 or null.
				listener.onProvincePicked(new Province(SHORT_NAMES[which], 0, null, 0, 0, 0, 0));
			}
		}).show();
	}
}
