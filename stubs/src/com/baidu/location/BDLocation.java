// Stand-in for the Baidu Location SDK's BDLocation: one location fix (parcelable).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only position, accuracy radius, heading, speed, satellite count, city and address, and
 * parcels just those eight fields; the SDK's fix also holds more, such as its location type and
 * time.
 */
public class BDLocation implements Parcelable {
    private double latitude, longitude;
    private float radius, direction, speed;
    private int satelliteNumber;
    private String city, addrStr;

    public BDLocation() {
    }

    BDLocation(BDLocation o) {
        latitude = o.latitude;
        longitude = o.longitude;
        radius = o.radius;
        direction = o.direction;
        speed = o.speed;
        satelliteNumber = o.satelliteNumber;
        city = o.city;
        addrStr = o.addrStr;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public float getDirection() { return direction; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getCity() { return city; }
    public String getAddrStr() { return addrStr; }
    public void setCity(String city) { this.city = city; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeFloat(direction);
        out.writeFloat(speed);
        out.writeInt(satelliteNumber);
        out.writeString(city);
        out.writeString(addrStr);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.radius = in.readFloat();
            l.direction = in.readFloat();
            l.speed = in.readFloat();
            l.satelliteNumber = in.readInt();
            l.city = in.readString();
            l.addrStr = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
