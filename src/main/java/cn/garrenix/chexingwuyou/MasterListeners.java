package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;

import java.util.ArrayList;

/** 我的违法：先是车辆，后是驾驶证，打开它的违法列表 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final IllegalMasterActivity activity;

	ItemClickListener(IllegalMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int vehicles = activity.vehicleList.size();
		if (position < vehicles) {
			Vehicle vehicle = (Vehicle) activity.vehicleList.get(position);
			WfcxResults.openList(activity, vehicle,
					new ArrayList<IllegalRecord>(activity.countHelper.getVehicleIllegals(vehicle)));
		} else {
			DriverLicense licence = (DriverLicense) activity.driverList.get(position - vehicles);
			WfcxResults.openList(activity, null,
					new ArrayList<IllegalRecord>(activity.countHelper.getLicenseIllegals(licence)));
		}
	}
}

/** 我的车辆：打开车辆详情 */
class VehicleItemClickListener implements AdapterView.OnItemClickListener {
	private final VehicleMasterActivity activity;

	VehicleItemClickListener(VehicleMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Vehicle vehicle = (Vehicle) activity.vehicleList.get(position);
		Intent intent = new Intent(activity, VehicleDetailActivity.class);
		intent.putExtra("hpzl", vehicle.getPlateType());
		intent.putExtra("hphm", vehicle.getPlateNumber());
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}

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
			Vehicle vehicle = (Vehicle) activity.evenOddVehicles.get(position - plates);
			intent = new Intent(activity, KSTWActivity.class);
			intent.putExtra("hpzl", vehicle.getPlateType());
			intent.putExtra("hphm", vehicle.getPlateNumber());
		}
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
