/*
 * Carries one service listing as Serializable data: every scalar attribute is a String, and four
 * lists hold small nested records for time slots, periods, images and modes. Each accessor only
 * reads or writes its own field, so nothing keeps related fields in step, such as province_id with
 * province_name or post_type with post_type_name. Fields that were never set stay null, lists
 * included, so callers must check before iterating. Each nested class is itself Serializable,
 * which Java serialization needs for every object reached through the lists when the whole listing
 * is written out.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes that value, and listings serialized before the
 * change can then no longer be read back.
 */
public class AppointmentServiceBean implements Serializable{

    /**
     * service_title : 保洁服务
     * service_description : 保洁服务描述
     * service_charge : 10-20
     * area_name :
     * post_type : 1
     * create_time : 1495089288111
     * service_charge_meter_unit_name : 天
     * update_time : 1495089288111
     * area_id : 001
     * province_name : 北京
     * remark : 主动找活
     * active : 01
     * clienttype : app
     * self_strength : 5
     * is_import : 1
     * id : 13
     * province_id : 001
     * y_coordinate : 216.60441714228309
     * service_charge_meter_unit : 2
     * city_name : 天安门东路
     * is_debug : 0
     * village_name : 上地信息产业城二期(上地-北)
     * city_id : 01
     * post_type_name : 主动找活
     * x_coordinate : 116.46517835173609
     * audit_status : 1
     * status : 1
     * work_address : 北京天安门广场

     * village_id : 009
     * job_time : [{"start_time":"02:00AM","end_time":"05:00AM"},{"start_time":"13:00PM","end_time":"13:00PM"}]
     * service_period : [{"code":1,"value":"离散"},{"code":2,"value":"半时"}]
     * service_mode : [{"code":11,"value":"短期"}]
     */

    private String _id;
    private String service_title;
    private String service_description;
    /**
     * Kept as free text; the sample value "10-20" is a range, so it cannot be parsed as a single
     * number.
     */
    private String service_charge;
    private String area_name;
    private String post_type;
    /**
     * create_time and update_time keep their digits as text, as in "1495089288111"; ordering by
     * String comparison matches numeric order only while both values have the same length.
     */
    private String create_time;
    private String service_charge_meter_unit_name;
    private String update_time;
    private String area_id;
    private String province_name;
    private String user_id;
    private String remark;
    private String active;
    private String clienttype;
    private String self_strength;
    private String is_import;
    /**
     * id is a separate field from _id: setId writes this one, and set_id writes _id.
     */
    private String id;
    private String province_id;
    /**
     * Coordinates are text such as "116.46517835173609"; any code that converts them to double for
     * distance or map use must handle null and non-numeric text, because these setters accept
     * anything.
     */
    private String y_coordinate;
    private String service_charge_meter_unit;
    private String city_name;
    private String is_debug;
    private String village_name;
    private String city_id;
    private String post_type_name;
    private String x_coordinate;
    private String audit_status;
    private String work_address;

    /**
     * status, audit_status and active are three independent text fields; setting one never changes
     * another.
     */
    private String status;
    private String service_area;

    private String village_id;
    /**
     * Each list is stored by reference: the getters return the same list object, so a caller that
     * adds or removes entries changes this bean's contents.
     */
    private List<JobTimeBean> job_time;
    private List<ServicePeriodBean> service_period;
    private List<ServiceImgsBean> service_imgs;
    private List<ServiceModeBean> service_mode;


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

    public String getService_charge_meter_unit_name() {
        return service_charge_meter_unit_name;
    }

    public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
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

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String get_id() {
        return _id;
    }

    /**
     * The parameter is named id, which hides the field id inside this method, so the assignment
     * goes to _id and leaves the id field untouched.
     */
    public void set_id(String id) {
        this._id = id;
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

    public List<ServicePeriodBean> getService_period() {
        return service_period;
    }

    public void setService_period(List<ServicePeriodBean> service_period) {
        this.service_period = service_period;
    }

    public List<ServiceImgsBean> getService_imgs() {
        return service_imgs;
    }

    public void setService_imgs(List<ServiceImgsBean> service_imgs) {
        this.service_imgs = service_imgs;
    }

    public List<ServiceModeBean> getService_mode() {
        return service_mode;
    }

    public void setService_mode(List<ServiceModeBean> service_mode) {
        this.service_mode = service_mode;
    }

    public List<JobTimeBean> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<JobTimeBean> job_time) {
        this.job_time = job_time;
    }

    /**
     * One time slot as two text values; neither is parsed, so nothing here checks their format or
     * that the end comes after the start.
     */
    public static class JobTimeBean implements Serializable {
        /**
         * start_time : 02:00AM
         * end_time : 05:00AM
         */

        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

    /**
     * A code and value pair in which code is an int, so an unset code reads as 0 rather than null,
     * and a real code of 0 cannot be told apart from a missing one.
     */
    public static class ServicePeriodBean implements Serializable {
        /**
         * code : 1
         * value : 离散
         */

        private int code;
        private String value;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Wraps a single url string for one image; the listing keeps images as a list of these
     * wrappers rather than a list of Strings, so each entry must be created and then filled
     * through setUrl.
     */
    public static class ServiceImgsBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Same shape as ServicePeriodBean but a distinct type, so a List<ServiceModeBean> cannot hold
     * ServicePeriodBean entries, and code that handles both must be written once for each class.
     */
    public static class ServiceModeBean implements Serializable {
        /**
         * code : 11
         * value : 短期
         */

        private int code;
        private String value;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


}
