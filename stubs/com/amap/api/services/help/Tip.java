// Stand-in for the AMap search SDK (com.amap.api.services.help.Tip): one input tip (a place whose
// name matches the typed text), from the stand-in's place table.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class Tip {
    private final String name;
    private final String address;
    private final String adcode;
    private final LatLonPoint point;

    Tip(StandInPlaces.Place place) {
        this.name = place.name;
        this.address = place.getAddress();
        this.adcode = place.adCode;
        this.point = new LatLonPoint(place.latitude, place.longitude);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }
}
