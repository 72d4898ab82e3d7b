// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeAddress): a place found
// for a name, from the stand-in's place table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class GeocodeAddress {
    private final StandInPlaces.Place place;

    GeocodeAddress(StandInPlaces.Place place) {
        this.place = place;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    public String getAdcode() {
        return place.adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }
}
