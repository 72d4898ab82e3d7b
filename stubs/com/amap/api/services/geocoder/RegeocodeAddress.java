// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address
// found for a point, taken from the nearest place of the stand-in's place table, with that place
// and the other places within the search radius as points of interest.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final StandInPlaces.Place place;
    private final List<PoiItem> pois;
    private final List<RegeocodeRoad> roads = new ArrayList<>();

    RegeocodeAddress(StandInPlaces.Place place, List<PoiItem> pois) {
        this.place = place;
        this.pois = pois;
        if (!place.street.isEmpty()) {
            roads.add(new RegeocodeRoad(place.street));
        }
    }

    public String getFormatAddress() {
        return place.getFormatAddress();
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getTownship() {
        return place.township;
    }

    public String getTowncode() {
        return place.townCode;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.number);
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
