/*
 * Callback fired when a vehicle record's delete view is clicked, passing that record.
 */
package cn.garrenix.chexingwuyou.interfaces;

import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;

public interface ChooseVehicleRecordInterface {

    /**
     * 删除车辆信息
     */
    void deleteViewOnClickListener(VehicleRecordBean vehicleRecordBean);
}
