/*
 * Builds the CxwyVehicleAPI form from a vehicle's plate type, plate number and fdjh; put leaves
 * out null values.
 */
package cn.garrenix.data.api;

import cn.garrenix.model.entity.Vehicle;

/** 贵州全省的车辆违法查询 */
public class VehicleDetailRequest extends ApiRequest {

	public VehicleDetailRequest(Vehicle vehicle) {
		super(BASE + "CxwyVehicleAPI");
		put("hpzl", vehicle.getPlateType());
		put("hphm", vehicle.getPlateNumber());
		put("fdjh", vehicle.getFdjh());
	}
}
