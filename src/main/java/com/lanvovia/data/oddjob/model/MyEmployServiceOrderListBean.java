/*
 * Holds one page of service-order results as plain data: a reported total plus a list of ListBean
 * rows, each with its own scalar fields, an embedded ServiceInfoBean and lists of ButtonsBean and
 * Job_time entries. None of the classes has any logic. A JSON binder such as fastjson fills them
 * through the implicit public no-arg constructors and the setters, and readers use the getters.
 * Every class here implements Serializable, so an instance can go through Java serialization as
 * long as the element types of any non-null list are serializable too.
 */
package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the object graph; the only state is total and list, and no method relates one to the
 * other.
 */
public class MyEmployServiceOrderListBean implements Serializable {
    /**
     * Stored exactly as supplied and never computed from list, so it can differ from list.size(),
     * for example total 57 alongside a list of 10 rows; if setTotal is never called it stays at
     * the int default 0.
     */
    private int total;
    /**
     * Stays null until setList runs, so code that iterates the result of getList must check for
     * null first.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the returned
     * list changes this bean directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list are visible
     * through getList as well.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of list. Every scalar field is a String, including ones that hold numbers or flags
     * such as amount_paid, unit_price, total_price, credit and is_debug. Arithmetic therefore
     * needs explicit parsing, e.g. Double.parseDouble("12.50") gives 12.5, while a null field
     * throws NullPointerException and a non-numeric one throws NumberFormatException.
     */
    public static class ListBean implements Serializable {
        private String reservations_clienttype;
        private String amount_paid;
        private String reservations_id;
        private String service_mode;
        private String update_time;
        private String unit_price;
        private String total_price;
        private String id;
        /**
         * A separate property from id above: its accessors bind it to the JSON key "_id". Nothing
         * in this class requires the two values to match, so either may be null while the other is
         * set.
         */
        private String _id;
        private String create_time;
        private String service_id;
        private String service_owner_id;
        /**
         * Independent of statustext: nothing here derives the text from this value, so after only
         * one of the two setters runs they can disagree.
         */
        private String status;
        private String paudit;
        private String statustext;
        private String description;
        private String name;
        private String credit;
        private String phone;
        private String userid;
        private String character;
        private String birthday;
        private String nickname;
        private String gender;
        private String avatarpath;
        private String end_date;
        private String service_address;
        private String amount;
        private String is_debug;
        private String service_mode_name;
        private String active;
        /**
         * Nested object that stays null until setService_info runs, so a chained read such as
         * getService_info().getService_title() needs a null check on the first call.
         */
        private ServiceInfoBean service_info;
        private String service_order_title;
        private String service_owner_clienttype;
        private String start_date;
        /**
         * For Java serialization of a row whose buttons list is non-null to succeed, ButtonsBean
         * must itself be Serializable; the same holds for Job_time in job_time below.
         */
        private List<ButtonsBean> buttons;
        /**
         * ServiceInfoBean also has a job_time list of the same element type. The two are separate
         * fields, and setting one never updates the other.
         */
        private List<Job_time> job_time;

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getService_address() {
            return service_address;
        }

        public void setService_address(String service_address) {
            this.service_address = service_address;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getService_owner_clienttype() {
            return service_owner_clienttype;
        }

        public void setService_owner_clienttype(String service_owner_clienttype) {
            this.service_owner_clienttype = service_owner_clienttype;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getService_mode_name() {
            return service_mode_name;
        }

        public void setService_mode_name(String service_mode_name) {
            this.service_mode_name = service_mode_name;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        /**
         * Returns the live nested object, so setters called on it change this row's service
         * details in place.
         */
        public ServiceInfoBean getService_info() {
            return service_info;
        }

        public void setService_info(ServiceInfoBean service_info) {
            this.service_info = service_info;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getService_owner_id() {
            return service_owner_id;
        }

        public void setService_owner_id(String service_owner_id) {
            this.service_owner_id = service_owner_id;
        }

        /**
         * The annotation fixes the JSON key for this getter to "_id" when fastjson writes the
         * bean, which keeps its value apart from the id property exposed by getId.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

        /**
         * The same binding on the read side, so an incoming "_id" value is stored here and not in
         * id.
         */
        @JSONField(name = "_id")
        public void set_id(String _id) {
            this._id = _id;
        }

        public String getService_order_title() {
            return service_order_title;
        }

        public void setService_order_title(String service_order_title) {
            this.service_order_title = service_order_title;
        }

        /**
         * A plain property bound by name to the key id; the "_id" key goes through get_id and
         * set_id instead.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Like every price field in this row, the value is returned as the raw string, with no
         * rounding or formatting applied.
         */
        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getReservations_clienttype() {
            return reservations_clienttype;
        }

        public void setReservations_clienttype(String reservations_clienttype) {
            this.reservations_clienttype = reservations_clienttype;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getService_mode() {
            return service_mode;
        }

        public void setService_mode(String service_mode) {
            this.service_mode = service_mode;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getReservations_id() {
            return reservations_id;
        }

        public void setReservations_id(String reservations_id) {
            this.reservations_id = reservations_id;
        }

        public String getAmount_paid() {
            return amount_paid;
        }

        public void setAmount_paid(String amount_paid) {
            this.amount_paid = amount_paid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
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

        public String getCredit() {
            return credit;
        }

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

        public String getStatustext() {
            return statustext;
        }

        public void setStatustext(String statustext) {
            this.statustext = statustext;
        }

        /**
         * Returns the stored list reference, so edits to it change this row; it is null if the
         * setter was never called.
         */
        public List<Job_time> getJob_time() {
            return job_time;
        }

        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        /**
         * Returns the stored list reference, with the same sharing and null behaviour as
         * getJob_time.
         */
        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        /**
         * The nested object held in ListBean.service_info. Like ListBean, it keeps every scalar as
         * a String, including the coordinates and service_charge, and it holds four lists. Two of
         * those lists, service_period and service_mode, share the element type ServiceMode.
         */
        public static class ServiceInfoBean implements Serializable {
            private String status;
            private String audit_status;
            private String post_type_name;
            private String village_id;
            private String city_id;
            private String service_title;
            private String area_name;
            private String service_description;
            /**
             * Kept as a string, so numeric use needs parsing, e.g. Double.parseDouble("80") yields
             * 80.0, and an empty string throws NumberFormatException.
             */
            private String service_charge;
            private String post_type;
            private String create_time;
            private String service_charge_meter_unit_name;
            private String userid;
            private String province_name;
            /**
             * Both coordinates are strings. Turning them into numbers needs parsing, e.g.
             * Double.parseDouble("30.25") gives 30.25, and a null value throws
             * NullPointerException instead of returning 0.
             */
            private String y_coordinate;
            private String service_charge_meter_unit;
            private String id;
            private String service_area;
            private String update_time;
            private String village_name;
            private String area_id;
            private String remark;
            private String active;
            private String clienttype;
            private String self_strength;
            private String is_import;
            private String work_address;
            private String x_coordinate;
            /**
             * Sits beside id here just as in ListBean; the accessors bind it to the key "_id".
             */
            private String _id;
            private String province_id;
            private String city_name;
            private String is_debug;
            /**
             * service_period and service_mode both hold ServiceMode items but are separate lists,
             * so filling one leaves the other null or unchanged.
             */
            private List<ServiceMode> service_period;
            /**
             * Element type Job_image must be Serializable for this object to serialize while the
             * list is non-null.
             */
            private List<Job_image> service_imgs;
            private List<ServiceMode> service_mode;
            private List<Job_time> job_time;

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

            /**
             * Binds this getter to the JSON key "_id" on write, keeping it distinct from getId in
             * this nested class as well.
             */
            @JSONField(name = "_id")
            public String get_id() {
                return _id;
            }

            /**
             * Read-side counterpart: an incoming "_id" value is stored in _id, not id.
             */
            @JSONField(name = "_id")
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

            /**
             * Returns the stored list itself, so callers share it with this object; it is null
             * until set.
             */
            public List<ServiceMode> getService_period() {
                return service_period;
            }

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
             * Returns the stored list itself; it is the same element type as service_period but a
             * different list.
             */
            public List<ServiceMode> getService_mode() {
                return service_mode;
            }

            public void setService_mode(List<ServiceMode> service_mode) {
                this.service_mode = service_mode;
            }

            /**
             * Separate from ListBean.job_time; reading one never reflects the other.
             */
            public List<Job_time> getJob_time() {
                return job_time;
            }

            public void setJob_time(List<Job_time> job_time) {
                this.job_time = job_time;
            }

        }
    }

}
