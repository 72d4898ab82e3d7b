/*
 * Holds the fields of a service offer in one serializable bean, in the same snake_case style as
 * the job posting bean. Only first_post_type_name starts as ""; every other String starts null, as
 * do all four lists. The int fields start at 0 and the coordinates at 0.0. Setters store values
 * and list references unchanged, and toString prints most fields but not all.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class ReleaseOddServiceBean implements Serializable {
    /**
     * The only String here with a "" default; every other String field reads null until set.
     */
    private String first_post_type_name = "";
    private String user_id;
    private String clienttype;
    private String service_title;
    private String service_description;
    private String self_strength;
    private String post_type;
    private String first_post_type;
    private int is_bear_service_charge;
    private String dtype;
    private String ttype;
    private String post_type_name;
    /**
     * Both service_mode and service_period hold ServiceMode elements, so one list type serves both
     * the mode list and the period list.
     */
    private List<ServiceMode> service_mode;
    /**
     * A whole-number charge paired with service_charge_meter_unit, which says what the charge is
     * per; both read 0 until set.
     */
    private int service_charge;
    private int service_charge_meter_unit;
    private List<ServiceMode> service_period;
    private List<Job_time> job_time;
    private String work_address;
    /**
     * Kept as an int, unlike the String region ids below; it defaults to 0.
     */
    private int service_area;
    /**
     * Both coordinates default to 0.0, so an unset location reads as the point 0,0.
     */
    private double x_coordinate;
    private double y_coordinate;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String area_id;
    private String area_name;
    private String village_id;
    private String village_name;
    /**
     * Uses the same Job_image element type as the job bean's image list and starts null.
     */
    private List<Job_image> service_imgs;

    public String getFirst_post_type_name() {
        return first_post_type_name;
    }

    public void setFirst_post_type_name(String first_post_type_name) {
        this.first_post_type_name = first_post_type_name;
    }

    public String getTtype() {
        // Returns null until set, since ttype has no default here.
        return ttype;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getFirst_post_type() {
        return first_post_type;
    }

    public void setFirst_post_type(String first_post_type) {
        this.first_post_type = first_post_type;
    }

    public int getIs_bear_service_charge() {
        // Reads 0 until set; this value is not printed by toString.
        return is_bear_service_charge;
    }

    public void setIs_bear_service_charge(int is_bear_service_charge) {
        this.is_bear_service_charge = is_bear_service_charge;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_description(String service_description) {
        this.service_description = service_description;
    }

    public String getService_description() {
        return service_description;
    }

    public void setSelf_strength(String self_strength) {
        this.self_strength = self_strength;
    }

    public String getSelf_strength() {
        return self_strength;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setService_mode(List<ServiceMode> service_mode) {
        this.service_mode = service_mode;
    }

    public List<ServiceMode> getService_mode() {
        // Returns the stored list itself, so callers that change it change this bean.
        return service_mode;
    }

    public void setService_charge(int service_charge) {
        this.service_charge = service_charge;
    }

    public int getService_charge() {
        return service_charge;
    }

    public void setService_charge_meter_unit(int service_charge_meter_unit) {
        this.service_charge_meter_unit = service_charge_meter_unit;
    }

    public int getService_charge_meter_unit() {
        return service_charge_meter_unit;
    }

    public void setService_period(List<ServiceMode> service_period) {
        this.service_period = service_period;
    }

    public List<ServiceMode> getService_period() {
        return service_period;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public List<Job_time> getJob_time() {
        return job_time;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setService_area(int service_area) {
        this.service_area = service_area;
    }

    public int getService_area() {
        return service_area;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getX_coordinate() {
        return x_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setService_imgs(List<Job_image> service_imgs) {
        this.service_imgs = service_imgs;
    }

    public List<Job_image> getService_imgs() {
        return service_imgs;
    }

    /**
     * Declared after the accessors, but placement inside a class body does not affect access; both
     * fields start at 0 and null, and both are printed by toString.
     */
    private int is_debug;
    private String remark;

    public void setIs_debug(int is_debug) {
        this.is_debug = is_debug;
    }

    public int getIs_debug() {
        return is_debug;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setIs_import(int is_import) {
        // Uses is_import, which is declared further down; Java field scope covers the whole class
        // body, so the order is legal.
        this.is_import = is_import;
    }

    public int getIs_import() {
        return is_import;
    }

    /**
     * Int flag that defaults to 0 and is printed last by toString.
     */
    private int is_import;


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while ints, doubles, region ids and lists
        // are printed bare, so an unset String prints as 'null'. Left out are
        // first_post_type_name, first_post_type, is_bear_service_charge, dtype and ttype.
        return "ReleaseOddServiceBean{" +
                "user_id='" + user_id + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", service_title='" + service_title + '\'' +
                ", service_description='" + service_description + '\'' +
                ", self_strength='" + self_strength + '\'' +
                ", post_type='" + post_type + '\'' +
                ", post_type_name='" + post_type_name + '\'' +
                ", service_mode=" + service_mode +
                ", service_charge=" + service_charge +
                ", service_charge_meter_unit=" + service_charge_meter_unit +
                ", service_period=" + service_period +
                ", job_time=" + job_time +
                ", work_address='" + work_address + '\'' +
                ", service_area=" + service_area +
                ", x_coordinate=" + x_coordinate +
                ", y_coordinate=" + y_coordinate +
                ", province_id=" + province_id +
                ", province_name='" + province_name + '\'' +
                ", city_id=" + city_id +
                ", city_name='" + city_name + '\'' +
                ", area_id=" + area_id +
                ", area_name='" + area_name + '\'' +
                ", village_id=" + village_id +
                ", village_name='" + village_name + '\'' +
                ", service_imgs=" + service_imgs +
                ", is_debug=" + is_debug +
                ", remark='" + remark + '\'' +
                ", is_import=" + is_import +
                '}';
    }
}
