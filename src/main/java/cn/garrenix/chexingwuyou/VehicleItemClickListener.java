/*
 * Opens the detail screen for the tapped vehicle in the user's vehicle list. It passes the plate
 * type and plate number as extras and runs the shared opening transition.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;

/** 我的车辆：打开车辆详情 */
class VehicleItemClickListener implements AdapterView.OnItemClickListener {
	private final VehicleMasterActivity activity;

	VehicleItemClickListener(VehicleMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes vehicleList directly, so that list must stay in the same order as the
		// adapter's rows.
		Vehicle vehicle = (Vehicle) activity.vehicleList.get(position);
		Intent intent = new Intent(activity, VehicleDetailActivity.class);
		// The detail screen receives the plate type under "hpzl" and the plate number under
		// "hphm".
		intent.putExtra("hpzl", vehicle.getPlateType());
		intent.putExtra("hphm", vehicle.getPlateNumber());
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
