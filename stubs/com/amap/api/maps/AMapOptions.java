// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMapOptions): start options of a map view.
// No option is set by the code, so the class carries none.
package com.amap.api.maps;

public class AMapOptions {
    public AMapOptions() {
    }
}
