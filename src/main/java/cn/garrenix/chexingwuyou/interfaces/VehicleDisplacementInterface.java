/*
 * Callback that hands a chosen VehicleDisplacement entry back to its listener.
 */
package cn.garrenix.chexingwuyou.interfaces;

import cn.garrenix.chexingwuyou.bean.VehicleDisplacement;

public interface VehicleDisplacementInterface {

    void getVehicleDisplacement(VehicleDisplacement vehicleDisplacement);
}
