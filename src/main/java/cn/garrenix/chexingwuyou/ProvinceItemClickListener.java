/*
 * Looks up the tapped province name in cityMap and sends its entry to CitysActivity as the
 * provinces extra. The activity is started with request code 1, so its result comes back to
 * ProvincesActivity.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.util.ActivityUtils;

import java.io.Serializable;

/** 选中省份后列出它的地区 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final ProvincesActivity activity;

	ProvinceItemClickListener(ProvincesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CitysActivity.class);
		// The position indexes provinceNames, the same list that ProvinceListAdapter displays.
		intent.putExtra("provinces", (Serializable) activity.cityMap.get(activity.provinceNames.get(position)));
		activity.startActivityForResult(intent, 1);
		ActivityUtils.openTransition(activity);
	}
}
