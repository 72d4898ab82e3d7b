/*
 * Holds the data of a scanned share code in two nested parts: the party that made the share and
 * the service record being shared. Both parts are plain mutable beans whose fields start as null
 * and are filled through setters, for example by a JSON mapper that matches keys to the snake_case
 * accessor names. fastjson annotations pin the one key whose accessor name is irregular. Every
 * value except the four lists is kept as a String, so any numeric or flag meaning is left to
 * whoever reads it. No method checks or converts input, and no method locks, so threads that share
 * an instance must coordinate outside it.
 */
package com.lanvovia.data.common.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do both nested classes, so a filled instance can be written with
 * Java serialization as one graph. The elements of the four lists are written too, so their types
 * take part in that.
 */
public class QrScanShareServiceBean implements Serializable {

    /**
     * Null until setInviter_data runs, and nothing creates a default InviterDataBean, so callers
     * must check it before reading inviter fields.
     */
    private InviterDataBean inviter_data;
    /**
     * Null until set, like inviter_data; the two parts are independent, and either may be present
     * without the other.
     */
    private ServiceDataBean service_data;

    public ServiceDataBean getService_data() {
        return service_data;
    }

    /**
     * Stores the given reference as is, so later changes to that ServiceDataBean are seen through
     * this object.
     */
    public void setService_data(ServiceDataBean service_data) {
        this.service_data = service_data;
    }

    public InviterDataBean getInviter_data() {
        return inviter_data;
    }

    public void setInviter_data(InviterDataBean inviter_data) {
        this.inviter_data = inviter_data;
    }

    /**
     * Describes the sharing party in four String fields; all start as null, and each setter
     * overwrites one field without validation.
     */
    public static class InviterDataBean implements Serializable{

        private String inviter;
        /**
         * Separate from ServiceDataBean.clienttype; the two fields are not linked, so setting one
         * never changes the other.
         */
        private String clienttype;
        /**
         * Kept as a String rather than a boolean, so any test on it must compare text and must
         * allow for null.
         */
        private String isagent;
        private String ip;

        public String getInviter() {
            return inviter;
        }

        public void setInviter(String inviter) {
            this.inviter = inviter;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getIsagent() {
            return isagent;
        }

        public void setIsagent(String isagent) {
            this.isagent = isagent;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    /**
     * A flat record of one service listing: 32 String fields plus four lists. The snake_case names
     * let a mapper that matches keys to accessor names fill it through the setters below.
     */
    public static class ServiceDataBean implements Serializable{

        private String remark;
        private String active;
        private String clienttype;
        private String self_strength;
        private String is_import;
        private String work_address;
        /**
         * Stored as text, so a null or non-numeric value reaches the caller unchanged.
         * y_coordinate below is stored the same way, and nothing checks the two as a pair.
         */
        private String x_coordinate;
        private String village_id;
        /**
         * Separate from id below; both are plain Strings and nothing keeps them equal, so code
         * must pick the one it means.
         */
        private String _id;
        private String userid;
        private String y_coordinate;
        private String id;
        private String service_area;
        /**
         * Like create_time, the timestamp is kept as text in whatever format the source supplies;
         * nothing here parses or compares it.
         */
        private String update_time;
        private String province_id;
        private String city_name;
        private String city_id;
        private String post_type_name;
        /**
         * status and audit_status are separate text fields, and no rule here ties one to the
         * other.
         */
        private String status;
        private String audit_status;
        private String is_debug;
        private String service_title;
        /**
         * The charge is kept as text, with its unit in service_charge_meter_unit and that unit's
         * display name in service_charge_meter_unit_name; none of the three is checked against the
         * others.
         */
        private String service_charge;
        private String service_description;
        private String area_name;
        private String service_charge_meter_unit_name;
        private String create_time;
        private String post_type;
        private String province_name;
        private String service_charge_meter_unit;
        private String village_name;
        private String area_id;
        /**
         * The four lists are held by reference and stay null until set, so to a reader an empty
         * list and an absent one are different states.
         */
        private List<Job_time> job_time;
        /**
         * Has the same element type as service_mode, but the two are separate fields, and filling
         * one leaves the other untouched.
         */
        private List<ServiceMode> service_period;
        private List<Job_image> service_imgs;
        private List<ServiceMode> service_mode;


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

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        /**
         * The annotation fixes the JSON key to exactly "_id" for output instead of leaving the
         * mapper to derive a property name from the accessor name get_id.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

        /**
         * Pins the same key for input, so a "_id" key in parsed JSON is stored here and not in the
         * id field.
         */
        @JSONField(name = "_id")
        public void set_id(String _id) {
            this._id = _id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getY_coordinate() {
            return y_coordinate;
        }

        public void setY_coordinate(String y_coordinate) {
            this.y_coordinate = y_coordinate;
        }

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

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public void setPost_type_name(String post_type_name) {
            this.post_type_name = post_type_name;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_debug() {
            return is_debug;
        }

        public void setIs_debug(String is_debug) {
            this.is_debug = is_debug;
        }

        public String getService_title() {
            return service_title;
        }

        public void setService_title(String service_title) {
            this.service_title = service_title;
        }

        public String getService_charge() {
            return service_charge;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getService_charge_meter_unit_name() {
            return service_charge_meter_unit_name;
        }

        public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
            this.service_charge_meter_unit_name = service_charge_meter_unit_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getService_charge_meter_unit() {
            return service_charge_meter_unit;
        }

        public void setService_charge_meter_unit(String service_charge_meter_unit) {
            this.service_charge_meter_unit = service_charge_meter_unit;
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

        public List<Job_time> getJob_time() {
            return job_time;
        }

        /**
         * Keeps the caller's list itself, so adding to or clearing that list afterwards also
         * changes what getJob_time returns.
         */
        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        public List<ServiceMode> getService_period() {
            return service_period;
        }

        /**
         * Stores the reference without copying it, like every list setter here; passing null
         * clears the field.
         */
        public void setService_period(List<ServiceMode> service_period) {
            this.service_period = service_period;
        }

        public List<Job_image> getService_imgs() {
            return service_imgs;
        }

        /**
         * Has no null check: passing null leaves getService_imgs returning null, so readers must
         * guard before iterating.
         */
        public void setService_imgs(List<Job_image> service_imgs) {
            this.service_imgs = service_imgs;
        }

        public List<ServiceMode> getService_mode() {
            return service_mode;
        }

        /**
         * The last list setter; like the others it shares the caller's list rather than holding
         * its own.
         */
        public void setService_mode(List<ServiceMode> service_mode) {
            this.service_mode = service_mode;
        }
    }
}
