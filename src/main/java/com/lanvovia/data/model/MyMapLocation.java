/*
 * Snapshot of one located point: latitude and longitude as doubles, plus the resolved address
 * parts from country down to street number and a POI name, each as a String. Each setter
 * overwrites one part on its own. A partly updated instance can therefore mix parts of two places
 * unless the caller sets all of them together.
 */
package com.lanvovia.data.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized copies unreadable.
 */
public class MyMapLocation implements Serializable {
    private String city;
    /**
     * Primitive doubles default to 0.0, so an instance never given a position reads as latitude 0,
     * longitude 0, which cannot be told apart from a real point there.
     */
    private double latitude;
    private double longitude;
    private String adCode;
    private String street;
    private String streetNum;
    private String township;
    private String province;
    private String district;
    private String poiName;
    /**
     * The codes adCode, towncode and cityCode are Strings kept apart from the name fields, so
     * codes and names must be updated together.
     */
    private String towncode;
    private String address;
    private String cityCode;
    private String country;
    private String road;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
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

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getTowncode() {
        return towncode;
    }

    public void setTowncode(String towncode) {
        this.towncode = towncode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }
}
