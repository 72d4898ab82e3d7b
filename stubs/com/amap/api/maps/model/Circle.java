// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Circle): a circle on the map. The
// stand-in AMap draws nothing and keeps no circle.
package com.amap.api.maps.model;

public final class Circle {
}
