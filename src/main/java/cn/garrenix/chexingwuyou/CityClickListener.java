/*
 * Returns the tapped Province to the caller with result code 2 and closes the city list.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.model.Province;
import cn.garrenix.util.ActivityUtils;

/** 选中地区：结果码2，带回 "province" */
class CityClickListener implements AdapterView.OnItemClickListener {
	private final CitysActivity activity;

	CityClickListener(CitysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// position indexes provinces directly, so that list must stay in the same order as the
		// adapter rows.
		data.putExtra("province", (Province) activity.provinces.get(position));
		activity.setResult(2, data);
		activity.finish();
		// The closing transition is requested after finish so that it applies to this exit.
		ActivityUtils.closeTransition(activity);
	}
}
