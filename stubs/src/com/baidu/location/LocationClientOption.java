// Stand-in for the Baidu Location SDK's LocationClientOption: the client settings.
package com.baidu.location;

/**
 * Only stores settings, which nothing here reads; the SDK client applies them.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode;
    boolean openGps, needAddress, needDeviceDirect;
    String coorType;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setNeedDeviceDirect(boolean needDeviceDirect) { this.needDeviceDirect = needDeviceDirect; }
}
