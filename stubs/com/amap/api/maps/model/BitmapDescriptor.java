// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): the picture of a
// marker. The stand-in map draws nothing, but the size of the picture decides where a tap hits.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int width;
    private final int height;

    BitmapDescriptor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
