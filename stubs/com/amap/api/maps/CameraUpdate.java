// Stand-in for the AMap 3D map SDK (com.amap.api.maps.CameraUpdate): a change of the camera,
// made by CameraUpdateFactory and carried out by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition getPosition() {
        return position;
    }
}
