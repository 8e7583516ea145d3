/*
 * Callback that passes a chosen production year, as a string, to its listener.
 */
package cn.garrenix.chexingwuyou.interfaces;

public interface VehicleProductiveYearInterface {

    /**
     * 接口回调方法传递年份
     * @param productiveYear
     */
    void getVehicleProductiveYear(String productiveYear);
}
