// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMapUtils): straight-line distance between
// two points on the earth, in metres (great-circle distance on a sphere of the earth's mean radius).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StandInPlaces;

public final class AMapUtils {

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng from, LatLng to) {
        return (float) StandInPlaces.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
