/*
 * Serializable address record: a free-text work_address, province, city, area and village names
 * each paired with a String id, double x and y coordinates, a distance string and a deleteable
 * flag. Every field is reached only through its own getter and setter, with no derived values or
 * checks.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String work_address;
    private String address_index;
    /**
     * Primitive doubles default to 0.0, so an address whose coordinates were never set reads as
     * the point (0.0, 0.0) rather than as missing.
     */
    private double x_coordinate;
    private double y_coordinate;
    private String area_name;
    private String city_name;
    /**
     * Defaults to false when never set; the getter follows the boolean naming isDeleteable.
     */
    private boolean deleteable;
    /**
     * Kept as a String, unlike the double coordinates, so any arithmetic on it needs parsing
     * first, and null means it was never set.
     */
    private String distance;
    private String province_name;
    private String village_name;
    /**
     * The four ids are Strings rather than numbers, so they are compared with equals and may be
     * null.
     */
    private String area_id;
    private String city_id;
    private String province_id;
    private String village_id;

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getAddress_index() {
        return address_index;
    }

    public void setAddress_index(String address_index) {
        this.address_index = address_index;
    }

    public double getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }
}
