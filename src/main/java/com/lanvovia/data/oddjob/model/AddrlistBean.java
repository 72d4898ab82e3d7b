/*
 * Holds one address record as plain text fields plus three boolean flags, and every accessor only
 * reads or writes its own field, with no validation, conversion or link between fields. It is
 * Serializable and declares no serial version, so Java computes one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class AddrlistBean implements Serializable {
    /**
     * Coordinates are kept as strings and never parsed here, so a malformed or empty value passes
     * through unchanged and callers that need numbers must convert them and handle failure
     * themselves.
     */
    private String x_coordinate;
    private String y_coordinate;
    private String area_name;
    private String city_name;
    private String work_address;
    private String village_name;
    private String area_id;
    private String province_name;
    private String tag;
    private String detail_address;
    /**
     * Every String field starts as null until it is set, so a record filled from partial data
     * returns null from any getter whose value was never supplied.
     */
    private String id;
    /**
     * The three booleans selector, checked and showCb default to false and are independent, since
     * setting one never changes another, so any rule tying them together is kept by calling code.
     */
    private boolean selector;
    private String village_id;
    private String city_id;
    /**
     * The field and its accessors keep the spelling privince_id next to province_name, so renaming
     * it changes getPrivince_id and setPrivince_id for every caller.
     */
    private String privince_id;
    private boolean checked;
    private boolean showCb;

    public String getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(String x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public String getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String y_coordinate) {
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

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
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

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getPrivince_id() {
        return privince_id;
    }

    public void setPrivince_id(String privince_id) {
        this.privince_id = privince_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCb() {
        return showCb;
    }

    public void setShowCb(boolean showCb) {
        this.showCb = showCb;
    }
}
