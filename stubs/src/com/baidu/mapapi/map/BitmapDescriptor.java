// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker image (only ever passed as null here).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
