// Stand-in for the Baidu Map SDK's Stroke: an outline width and colour.
package com.baidu.mapapi.map;

public class Stroke {
    public final int strokeWidth, color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
