/*
 * Opens the violation list for the tapped row of the "my violations" screen, using counts kept by
 * the activity's countHelper.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;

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
		// Rows list all vehicles first, then all licences. With 2 vehicles, position 3 maps to
		// licence index 1.
		if (position < vehicles) {
			Vehicle vehicle = (Vehicle) activity.vehicleList.get(position);
			// The records are copied into a new ArrayList before being handed to openList.
			WfcxResults.openList(activity, vehicle,
					new ArrayList<IllegalRecord>(activity.countHelper.getVehicleIllegals(vehicle)));
		} else {
			DriverLicense licence = (DriverLicense) activity.driverList.get(position - vehicles);
			// Licence rows pass no vehicle.
			WfcxResults.openList(activity, null,
					new ArrayList<IllegalRecord>(activity.countHelper.getLicenseIllegals(licence)));
		}
	}
}
