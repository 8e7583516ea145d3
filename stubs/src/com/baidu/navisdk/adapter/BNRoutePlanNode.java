// Stand-in for the Baidu Navi SDK's (old adapter API) BNRoutePlanNode: a route point (serializable).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only GCJ-02 exists here; the SDK also has WGS-84 and BD-09 coordinate types.
     */
    public enum CoordinateType {
        GCJ02
    }

    private final double longitude, latitude;
    private final String name, description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = type;
    }

    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public CoordinateType getCoordinateType() { return coordinateType; }
}
