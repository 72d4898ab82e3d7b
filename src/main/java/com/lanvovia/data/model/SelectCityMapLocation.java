/*
 * Holds one location picked on a map as a mutable Serializable bean: a latitude and longitude pair
 * plus the administrative names and code for that point, from province down to township. Each
 * setter just stores its argument, with no checks and no link between fields.
 */
package com.lanvovia.data.model;

import java.io.Serializable;

public class SelectCityMapLocation implements Serializable {
    /**
     * Primitive doubles default to 0.0, so a location whose coordinates were never set reads as
     * 0,0 rather than as missing, while the String fields below default to null instead.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String adCode;
    private String province;
    private String district;
    private String township;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
