/*
 * Sends a tap in the restriction list to a detail screen. The list shows plateVehicles first and
 * evenOddVehicles after them, so a position below the plate count opens XXWHXXDetailActivity and
 * any later position opens KSTWActivity.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;

/** 我的限行：先是尾号限行的车辆，后是开四停四的车辆 */
class MasterItemClickListener implements AdapterView.OnItemClickListener {
	private final XXMasterActivity activity;

	MasterItemClickListener(XXMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int plates = activity.plateVehicles.size();
		Intent intent;
		if (position < plates) {
			Vehicle vehicle = (Vehicle) activity.plateVehicles.get(position);
			intent = new Intent(activity, XXWHXXDetailActivity.class);
			intent.putExtra("hphm", vehicle.getPlateNumber());
		} else {
			// Subtracting the plate count turns the list position into an evenOddVehicles index:
			// with 3 plate vehicles, position 4 is index 1.
			Vehicle vehicle = (Vehicle) activity.evenOddVehicles.get(position - plates);
			intent = new Intent(activity, KSTWActivity.class);
			intent.putExtra("hpzl", vehicle.getPlateType());
			intent.putExtra("hphm", vehicle.getPlateNumber());
		}
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
