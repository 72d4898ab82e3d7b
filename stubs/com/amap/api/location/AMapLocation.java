// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a location fix with its
// address. The fix is the device's (Android's LocationManager); the address is that of the
// nearest place in the stand-in's place table (StandInPlaces), since AMap's address lookup is a
// web service that can't be had.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.StandInPlaces;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String road = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";

    public AMapLocation(Location fix) {
        super(fix);
        StandInPlaces.Place place = StandInPlaces.nearest(fix.getLatitude(), fix.getLongitude());
        country = "中国";
        province = place.province;
        city = place.city;
        district = place.district;
        cityCode = place.cityCode;
        adCode = place.adCode;
        address = place.getFormatAddress();
        road = place.street;
        street = place.street;
        streetNum = place.number;
        poiName = place.name;
    }

    // Only device fixes are reported, so every location handed on is a success.
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }
}
