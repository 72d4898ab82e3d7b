/*
 * Holds the fields of a job posting in one serializable bean, named in snake_case and passed
 * around whole. Most String fields start as "", so their getters return an empty string rather
 * than null until a setter passes null. A few, including the four region ids, ttype, dtype,
 * address_count and obj_id, start as null, as do all three lists. Setters store values and list
 * references as given, with no validation. toString prints most fields for debugging but leaves
 * some out.
 */
package com.lanvovia.data.oddjob.model;

import com.lanvovia.data.home.model.AddressBean;

import java.io.Serializable;
import java.util.List;

public class ReleaseOddJobBean implements Serializable {
    /**
     * Initialised to "" so that reading before any setter call yields an empty string; a later
     * setter call may still put null here.
     */
    private String cache_id = "";
    private String user_id = "";
    private String clienttype = "";
    private String task_title = "";
    private String post_type = "";
    private String first_post_type = "";
    /**
     * An int flag, so it reads 0 until set; the same holds for the other int fields below.
     */
    private int is_strict;
    private String tip = "";
    private String company_name = "";
    private String company_short_name = "";
    private String company_duty = "";
    private String contact_name = "";
    private String contact_business = "";
    private String first_post_type_name = "";
    private String post_type_name = "";
    /**
     * No bound is enforced; 0 and negative counts are stored as given.
     */
    private int recruit_number;
    private int contact_wage_type;
    /**
     * Read through isDeleteable(), so bean tools see a property named "deleteable".
     */
    private boolean deleteable;
    /**
     * Unlike the neighbouring strings, ttype and dtype have no "" default and stay null until set.
     */
    private String ttype;
    private String dtype;
    private int sex;
    /**
     * A count kept as a String, so callers must parse it; it starts null and is not printed by
     * toString.
     */
    private String address_count;
    private int is_bear_service_charge;
    private int cost_accounting_type;
    /**
     * Each price pairs with a unit field: price_wage with job_meter_unit_wage and price_commission
     * with job_meter_unit_commission. Being int, every amount is a whole number.
     */
    private int price_wage;
    private int job_meter_unit_wage;
    private int price_commission;
    private int job_meter_unit_commission;
    /**
     * Dates are kept as text and no format is checked here; both start as "".
     */
    private String start_date = "";
    private String end_date = "";
    /**
     * Starts null; the setter keeps the caller's list itself, so later changes to that list show
     * up in this bean.
     */
    private List<Job_time> job_time;
    private String work_address = "";
    /**
     * Both coordinates default to 0.0, so an unset location cannot be told apart from a real point
     * at 0,0.
     */
    private double x_coordinate;
    private double y_coordinate;
    private String detail_address = "";
    private String task_description = "";
    private String job_requirement = "";
    private int is_allow_agent;
    private int is_transfer_check;
    private int is_buy_insurance;
    /**
     * Each region id starts null while its name starts "", so an unset id prints as null in
     * toString and an unset name as ''.
     */
    private String province_id;
    private String province_name = "";
    private String city_id;
    private String city_name = "";
    private String area_id;
    private String area_name = "";
    private String village_id;
    private String village_name = "";
    private String checker = "";
    private String checker_phone = "";
    private String checker_email = "";
    private List<Job_image> job_imgs;
    /**
     * Holds AddressBean entries from the home package; this list starts null and is not included
     * in toString.
     */
    private List<AddressBean> address_list;
    private String obj_id;
    /**
     * Int flag that defaults to 0 and is left out of toString.
     */
    private int must_to_addr;

    public boolean isDeleteable() {
        // Returns false until set, since the field is a primitive boolean.
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public int getMust_to_addr() {
        return must_to_addr;
    }

    public void setMust_to_addr(int must_to_addr) {
        this.must_to_addr = must_to_addr;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public String getCompany_duty() {
        return company_duty;
    }

    public void setCompany_duty(String company_duty) {
        this.company_duty = company_duty;
    }

    public String getContact_business() {
        return contact_business;
    }

    public void setContact_business(String contact_business) {
        this.contact_business = contact_business;
    }

    public int getContact_wage_type() {
        return contact_wage_type;
    }

    public void setContact_wage_type(int contact_wage_type) {
        this.contact_wage_type = contact_wage_type;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getFirst_post_type_name() {
        return first_post_type_name;
    }

    public void setFirst_post_type_name(String first_post_type_name) {
        this.first_post_type_name = first_post_type_name;
    }

    public List<AddressBean> getAddress_list() {
        // Hands back the stored list itself, not a copy, so a caller that adds to it changes this
        // bean.
        return address_list;
    }

    public void setAddress_list(List<AddressBean> address_list) {
        this.address_list = address_list;
    }

    public String getAddress_count() {
        // Returns null until set, since this field has no "" default.
        return address_count;
    }

    public void setAddress_count(String address_count) {
        this.address_count = address_count;
    }

    public String getObj_id() {
        // Returns null until set; this field is not printed by toString.
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getTtype() {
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
        return is_bear_service_charge;
    }

    public void setIs_bear_service_charge(int is_bear_service_charge) {
        this.is_bear_service_charge = is_bear_service_charge;
    }

    public int getIs_transfer_check() {
        return is_transfer_check;
    }

    public void setIs_transfer_check(int is_transfer_check) {
        this.is_transfer_check = is_transfer_check;
    }

    public int getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(int is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public String getCache_id() {
        return cache_id;
    }

    public void setCache_id(String cache_id) {
        // Passing null here replaces the "" default, so later reads get null; the same applies to
        // every String setter in this class.
        this.cache_id = cache_id;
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

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_title() {
        return task_title;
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

    public void setRecruit_number(int recruit_number) {
        this.recruit_number = recruit_number;
    }

    public int getRecruit_number() {
        return recruit_number;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setCost_accounting_type(int cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public int getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setPrice_wage(int price_wage) {
        this.price_wage = price_wage;
    }

    public int getPrice_wage() {
        return price_wage;
    }

    public void setJob_meter_unit_wage(int job_meter_unit_wage) {
        this.job_meter_unit_wage = job_meter_unit_wage;
    }

    public int getJob_meter_unit_wage() {
        return job_meter_unit_wage;
    }

    public void setPrice_commission(int price_commission) {
        this.price_commission = price_commission;
    }

    public int getPrice_commission() {
        return price_commission;
    }

    public void setJob_meter_unit_commission(int job_meter_unit_commission) {
        this.job_meter_unit_commission = job_meter_unit_commission;
    }

    public int getJob_meter_unit_commission() {
        return job_meter_unit_commission;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public List<Job_time> getJob_time() {
        // Returns the stored reference, which is null if setJob_time was never called.
        return job_time;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getX_coordinate() {
        // Returns 0.0 when never set, just as getY_coordinate does.
        return x_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setJob_requirement(String job_requirement) {
        this.job_requirement = job_requirement;
    }

    public String getJob_requirement() {
        return job_requirement;
    }

    public void setIs_allow_agent(int is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    public int getIs_allow_agent() {
        return is_allow_agent;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_id() {
        // May return null, unlike getProvince_name, which defaults to "".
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

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker_phone(String checker_phone) {
        this.checker_phone = checker_phone;
    }

    public String getChecker_phone() {
        return checker_phone;
    }

    public void setChecker_email(String checker_email) {
        this.checker_email = checker_email;
    }

    public String getChecker_email() {
        return checker_email;
    }

    public List<Job_image> getJob_imgs() {
        // Returns null until set; the element type Job_image is also used for service images in
        // the service bean.
        return job_imgs;
    }

    public void setJob_imgs(List<Job_image> job_imgs) {
        this.job_imgs = job_imgs;
    }

    public int getIs_strict() {
        return is_strict;
    }

    public void setIs_strict(int is_strict) {
        this.is_strict = is_strict;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while ints, doubles, region ids and lists
        // are printed bare. A null region id prints as null, and each list prints through its own
        // toString. is_strict is an int but is still quoted, so 1 prints as is_strict='1'. Left
        // out are tip, the company and contact fields, contact_wage_type, both first_post_type
        // fields, deleteable, ttype, dtype, address_count, is_bear_service_charge, detail_address,
        // address_list, obj_id and must_to_addr.
        return "ReleaseOddJobBean{" +
                "cache_id='" + cache_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", task_title='" + task_title + '\'' +
                ", post_type='" + post_type + '\'' +
                ", post_type_name='" + post_type_name + '\'' +
                ", recruit_number=" + recruit_number +
                ", sex=" + sex +
                ", cost_accounting_type=" + cost_accounting_type +
                ", price_wage=" + price_wage +
                ", job_meter_unit_wage=" + job_meter_unit_wage +
                ", price_commission=" + price_commission +
                ", job_meter_unit_commission=" + job_meter_unit_commission +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", job_time=" + job_time +
                ", work_address='" + work_address + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", y_coordinate=" + y_coordinate +
                ", task_description='" + task_description + '\'' +
                ", job_requirement='" + job_requirement + '\'' +
                ", is_allow_agent=" + is_allow_agent +
                ", is_transfer_check=" + is_transfer_check +
                ", is_buy_insurance=" + is_buy_insurance +
                ", province_id=" + province_id +
                ", province_name='" + province_name + '\'' +
                ", city_id=" + city_id +
                ", city_name='" + city_name + '\'' +
                ", area_id=" + area_id +
                ", area_name='" + area_name + '\'' +
                ", village_id=" + village_id +
                ", village_name='" + village_name + '\'' +
                ", checker='" + checker + '\'' +
                ", checker_phone='" + checker_phone + '\'' +
                ", checker_email='" + checker_email + '\'' +
                ", job_imgs=" + job_imgs +
                ", is_strict='" + is_strict + '\'' +
                '}';
    }


}
