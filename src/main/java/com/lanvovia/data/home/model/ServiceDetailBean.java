/*
 * Holds one service listing's detail record as a flat set of mutable fields, most of them strings,
 * plus lists of modes, images and times. Nothing is derived or validated: each setter stores its
 * argument as given and each getter returns the stored value. The one exception is getCredit,
 * which turns a null or empty credit into "". The class is Serializable with no declared
 * serialVersionUID, so adding, removing or retyping a field changes the default serial identity,
 * and instances serialized before such a change then fail to read back.
 */
package com.lanvovia.data.home.model;

import android.text.TextUtils;

import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.io.Serializable;
import java.util.List;

/**
 * Only the default constructor exists, so every field starts as null (or false for is_collect)
 * until a setter fills it.
 */
public class ServiceDetailBean implements Serializable {


    /**
     * _id and id are two independent fields; nothing here copies one into the other, so reading
     * one gives null when only the other was set.
     */
    private String _id;
    private String id;
    private String service_title;//服务名称
    private String description;
    private String service_description;
    private String service_area;//服务区域


    private String userid;
    /**
     * Score kept as text; read it through getCredit, which never returns null.
     */
    private String credit;//综合评分
    /**
     * These counts are strings, not numbers, so callers must parse them and handle null, empty or
     * non-numeric text themselves; no getter here converts or defaults them.
     */
    private String praise_count;//好评
    private String negative_count;//差评
    private String trading_count;//服务中


    private String post_type;//标签

    private String name;//名称
    private String phone;//联系方式

    private String post_type_name;
    private String status;
    private String audit_status;
    private String character;
    private String service_charge_meter_unit_name;
    private String area_name;//所属区域

    private String service_charge;//服务费用
    private String service_charge_meter_unit;//计费方式
    private String update_time;
    private String create_time;
    private String province_name;
    /**
     * Coordinates are text; parsing, range checks and null checks are left to the caller.
     */
    private String y_coordinate;
    private String x_coordinate;
    private String area_id;
    private String city_id;
    private String city_name;
    private String province_id;
    private String work_address;//工作地址
    private String reject_cause;
    /**
     * nickname and name are separate fields with the same label; setting one leaves the other
     * untouched.
     */
    private String nickname;//名称
    private String gender;
    private String birthday;
    private String is_import;
    private String paudit;//实名认证
    private String is_debug;
    private String active;


    private String avatarpath;//头像


    private String self_strength;
    private String village_id;
    private String village_name;
    private String remark;
    private String clienttype;
    /**
     * A primitive, so an unset value reads as false rather than null.
     */
    private boolean is_collect;//是否是收藏
    /**
     * Both lists hold ServiceMode items but are stored separately; each stays null until its
     * setter runs, so code iterating it needs a null check.
     */
    private List<ServiceMode> service_period;//时间方式
    private List<ServiceMode> service_mode;//计费方式


    /**
     * Image and time lists follow the same rule: null until set, and the getter returns that same
     * list object.
     */
    private List<Job_image> service_imgs;
    private List<Job_time> job_time;


    public String getTrading_count() {
        return trading_count;
    }

    public void setTrading_count(String trading_count) {
        this.trading_count = trading_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getNegative_count() {
        return negative_count;
    }

    public void setNegative_count(String negative_count) {
        this.negative_count = negative_count;
    }

    public String getReject_cause() {
        return reject_cause;
    }

    public void setReject_cause(String reject_cause) {
        this.reject_cause = reject_cause;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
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

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getService_description() {
        return service_description;
    }

    public void setService_description(String service_description) {
        this.service_description = service_description;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The unit name and service_charge_meter_unit are separate fields; nothing here keeps them in
     * step.
     */
    public String getService_charge_meter_unit_name() {
        return service_charge_meter_unit_name;
    }

    public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getService_charge_meter_unit() {
        return service_charge_meter_unit;
    }

    public void setService_charge_meter_unit(String service_charge_meter_unit) {
        this.service_charge_meter_unit = service_charge_meter_unit;
    }

    /**
     * Returns the plain id, which is distinct from the value returned by get_id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }


    public String getSelf_strength() {
        return self_strength;
    }

    public void setSelf_strength(String self_strength) {
        this.self_strength = self_strength;
    }

    public String getIs_import() {
        return is_import;
    }

    public void setIs_import(String is_import) {
        this.is_import = is_import;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(String x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getIs_debug() {
        return is_debug;
    }

    public void setIs_debug(String is_debug) {
        this.is_debug = is_debug;
    }

    public String getAvatarpath() {
        return avatarpath;
    }

    public void setAvatarpath(String avatarpath) {
        this.avatarpath = avatarpath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so a null credit gives "",
     * "" gives "", and "4.8" comes back unchanged. Whitespace such as " " is not empty and is
     * returned as is. Callers can concatenate the result without a null check.
     */
    public String getCredit() {
        if (TextUtils.isEmpty(credit)) {
            return "";
        } else {
            return credit;
        }

    }

    /**
     * Stores null as given; the empty-string fallback happens only on read, in getCredit.
     */
    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<ServiceMode> getService_period() {
        return service_period;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * up here; null is accepted.
     */
    public void setService_period(List<ServiceMode> service_period) {
        this.service_period = service_period;
    }

    public List<Job_image> getService_imgs() {
        return service_imgs;
    }

    public void setService_imgs(List<Job_image> service_imgs) {
        this.service_imgs = service_imgs;
    }

    /**
     * Same reference rule as getService_period; the two ServiceMode lists are independent fields.
     */
    public List<ServiceMode> getService_mode() {
        return service_mode;
    }

    public void setService_mode(List<ServiceMode> service_mode) {
        this.service_mode = service_mode;
    }

    /**
     * Returns the stored Job_time list, or null when setJob_time was never called.
     */
    public List<Job_time> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }
}
