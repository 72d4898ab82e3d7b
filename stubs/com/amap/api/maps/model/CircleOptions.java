// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.CircleOptions): the settings a circle
// (an area of a given radius around a point) is made from. The stand-in map draws no circle, so
// they are not kept.
package com.amap.api.maps.model;

public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
