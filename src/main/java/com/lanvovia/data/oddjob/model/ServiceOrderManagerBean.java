/*
 * Holds one page of service orders as parsed from JSON by fastjson: a total count plus a list of
 * order entries, each carrying an optional nested description of the offered service. Data flows
 * in one direction: the parser fills the beans through their setters, and callers read them back
 * through the getters. No method validates, converts or computes anything, so every value keeps
 * the raw shape it had in the payload, and almost all of it arrives as text. The outer bean, each
 * entry and each nested service are separate objects that do not reference one another beyond the
 * fields shown, so nothing keeps their duplicated fields such as status or job_time in step.
 */
package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result of an order query. It implements Serializable so an instance can be passed
 * where Java serialization is used, but that only succeeds if every nested list element is
 * serializable too.
 */
public class ServiceOrderManagerBean implements Serializable {

    /**
     * Kept as a plain int, so a payload without this key leaves it at 0 rather than null. Nothing
     * ties it to list.size(): a total of 25 alongside a list of 10 entries is a valid state, for
     * example when the list holds one page of a larger result.
     */
    private int total;
    /**
     * Stays null when the payload has no list key, and is an empty list when the key holds an
     * empty array, so callers should check for null before iterating.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as it is, without copying it, so later changes made
     * through either reference are visible to both.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order row. Identity, people, pricing, dates and status fields sit here directly, and the
     * service itself is nested in service_info. Almost every value is a String, including prices,
     * counts and flags, so any arithmetic or comparison needs parsing by the caller.
     */
    public static class ListBean implements Serializable {

        private String active;
        /**
         * Nested service record, or null when the entry has no service_info object. Its own
         * status, active, id and time fields are independent of the same-named fields on this
         * entry.
         */
        private ServiceInfoBean service_info;
        /**
         * Read and written through get_id and set_id, whose JSONField annotations bind it to the
         * JSON key "_id". It is a different field from id, declared further down, which has its
         * own accessors.
         */
        private String _id;
        private String statustext;
        private String create_time;
        /**
         * Elements are ButtonsBean instances held exactly as parsed. This class gives them no
         * order or meaning beyond list position.
         */
        private List<ButtonsBean> buttons;

        //个人/机构信息
        private String paymentid;
        private String nickname;
        private String gender;
        private String birthday;
        private String paudit;
        private String description;
        private String credit;
        private String character;
        private String phone;
        /**
         * Money and quantity values stay text, for example "30.00". Converting one with
         * Double.parseDouble or new BigDecimal throws NumberFormatException on empty or
         * non-numeric text, and a null field needs its own check first.
         */
        private String amount_paid;
        private String amount;
        private String name;
        private String userid;
        private String service_id;
        private String avatarpath;
        private String service_order_title;
        private String update_time;
        /**
         * Stored exactly as sent. No code here derives it from unit_price and amount, so a caller
         * wanting a product must compute it.
         */
        private String total_price;
        private String unit_price;
        /**
         * Flag kept as a String, so the value is not forced to boolean. Any test should compare
         * the text and treat null as its own case.
         */
        private String is_debug;
        private String reservations_id;
        private String end_date;
        private String service_address;
        private String start_date;
        private String service_owner_clienttype;
        private String reservations_clienttype;
        /**
         * Raw status value. The readable form, if the payload supplies one, arrives separately in
         * statustext, and no code here maps one to the other.
         */
        private String status;
        /**
         * On the entry this is a single String paired with service_mode_name. In ServiceInfoBean
         * the same key holds a List of ServiceMode, so moving code between the two levels means
         * changing the type as well.
         */
        private String service_mode;
        private String service_mode_name;
        private String service_owner_id;

        /**
         * Entry-level time slots. ServiceInfoBean has its own job_time list, and nothing copies or
         * merges the two.
         */
        private List<Job_time> job_time;



        public List<Job_time> getJob_time() {
            return job_time;
        }

        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        /**
         * Plain accessor. The blank line inside the body has no effect on the returned value.
         */
        public String getStatus() {

            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReservations_id() {
            return reservations_id;
        }

        public void setReservations_id(String reservations_id) {
            this.reservations_id = reservations_id;
        }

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
         * Returns the stored reference itself, so edits made to the returned object change this
         * entry.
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
         * The annotation makes fastjson use the key "_id" for this getter when it writes JSON,
         * instead of a name inferred from the method name.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

        /**
         * Same binding for input: the value of "_id" in the payload is passed here during parsing,
         * and the parameter name does not affect the key.
         */
        @JSONField(name = "_id")
        public void set_id(String id) {
            this._id = id;
        }

        public String getService_order_title() {
            return service_order_title;
        }

        public void setService_order_title(String service_order_title) {
            this.service_order_title = service_order_title;
        }

        /**
         * Returns the separate id field declared after amount_paid, not _id. The two can hold
         * different values, or one can be null while the other is set.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getAmount_paid() {
            return amount_paid;
        }

        public void setAmount_paid(String amount_paid) {
            this.amount_paid = amount_paid;
        }

        /**
         * Declared here rather than with the other fields. Field position in the class does not
         * change how fastjson reads or writes it, since binding goes through getId and setId.
         */
        private String id;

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

        public String getPaymentid() {
            return paymentid;
        }

        public void setPaymentid(String paymentid) {
            this.paymentid = paymentid;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        /**
         * Keeps the given list reference, so a caller that builds the list and then keeps
         * modifying it also changes this entry.
         */
        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        /**
         * Description of the service attached to an order. It repeats several entry-level names
         * such as status, active, is_debug, userid, id, _id and job_time, each with its own
         * storage, and adds location, charge and audit data plus the lists of periods, modes and
         * images.
         */
        public static class ServiceInfoBean implements Serializable {
            private String update_time;
            private String area_name;
            private String village_name;
            private String remark;
            private String active;
            private String status;
            private String clienttype;
            /**
             * Coordinates stay as text, for example "116.40". Parsing them into numbers belongs to
             * the caller and fails on empty or malformed values.
             */
            private String x_coordinate;
            private String self_strength;
            private String service_title;
            private String id;
            private String service_area;
            private String village_id;
            private String area_id;
            /**
             * Unlike ListBean, this bean's get_id and set_id carry no JSONField annotation, so the
             * key used for them is whatever fastjson derives from those accessor names.
             */
            private String _id;
            private String is_import;
            private String work_address;
            private String y_coordinate;
            /**
             * Each location level is stored twice, as an identifier and as a display name
             * (province_id and province_name, city_id and city_name, area_id and area_name,
             * village_id and village_name), and nothing here checks that each pair agrees.
             */
            private String province_id;
            private String city_name;
            private String is_debug;
            private String service_description;
            private String userid;
            private String service_charge_meter_unit_name;
            private String province_name;
            private String create_time;
            private String city_id;
            /**
             * Audit state is separate from status, so a maintainer filtering services must decide
             * which of the two fields applies.
             */
            private String audit_status;
            private String post_type;
            private String post_type_name;
            private String service_charge_meter_unit;
            /**
             * The charge is text, and its unit is described separately by
             * service_charge_meter_unit and service_charge_meter_unit_name. Showing a price
             * therefore means combining these fields, since this field holds the amount alone.
             */
            private String service_charge;
            /**
             * Uses the same element type as service_mode, so periods and modes are stored with one
             * shape. The two lists are independent and may differ in length.
             */
            private List<ServiceMode> service_period;
            /**
             * Image entries for the service, in payload order. Null when the key is absent.
             */
            private List<Job_image> service_imgs;
            /**
             * List form of the service mode at this level, in contrast to the single String
             * service_mode on ListBean.
             */
            private List<ServiceMode> service_mode;
            /**
             * Service-level time slots, kept apart from ListBean.job_time. When the two levels
             * disagree, the caller decides which one to use.
             */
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
             * Plain accessor for _id. With no annotation here, the JSON key depends on the
             * library's default mapping of the accessor name.
             */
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

            public List<ServiceMode> getService_mode() {
                return service_mode;
            }

            public void setService_mode(List<ServiceMode> service_mode) {
                this.service_mode = service_mode;
            }

            public List<Job_time> getJob_time() {
                return job_time;
            }

            /**
             * Stores the given reference without copying it. Replacing it here does not affect the
             * entry-level job_time on the enclosing ListBean.
             */
            public void setJob_time(List<Job_time> job_time) {
                this.job_time = job_time;
            }
        }


    }
}
