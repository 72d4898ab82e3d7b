/*
 * Carries the payload of a QR-scan share job lookup: job_data, typed as OddJobDetailBean, and
 * inviter_data, an InviterDataBean for the person who shared it. The getters and setters follow
 * the snake_case keys, which fastjson binds by property name, and one JSONField annotation pins
 * the _id key. The nested JobDataBean is a flat job record of Strings plus two typed lists,
 * declared static so it can be created and bound without an outer instance. Every class here is
 * Serializable, so serializing the outer bean also walks job_data and inviter_data.
 */
package com.lanvovia.data.common.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;

import java.io.Serializable;
import java.util.List;

/**
 * Relies on the computed serialVersionUID, so adding, removing or retyping a field changes the
 * serial form, and copies written earlier fail to read back with InvalidClassException; the same
 * holds for both nested classes.
 */
public class QrScanShareJobInfoBean implements Serializable {
    /**
     * Typed as OddJobDetailBean from the home model package; its binding comes from that class,
     * and it must stay Serializable for this bean to serialize.
     */
    private OddJobDetailBean job_data;
    /**
     * Null when no inviter_data was bound, so callers reading inviter fields must check it first.
     */
    private InviterDataBean inviter_data;

    public OddJobDetailBean getJob_data() {
        return job_data;
    }

    public void setJob_data(OddJobDetailBean job_data) {
        this.job_data = job_data;
    }

    public InviterDataBean getInviter_data() {
        return inviter_data;
    }

    public void setInviter_data(InviterDataBean inviter_data) {
        this.inviter_data = inviter_data;
    }


    /**
     * Static nested, so it holds no reference to an outer QrScanShareJobInfoBean, and a JSON
     * library can build it through its implicit no-argument constructor. All four values are kept
     * as Strings exactly as bound, with no parsing or validation here.
     */
    public static class InviterDataBean implements Serializable {
        private String inviter;
        /**
         * Plain String; this class maps it to no fixed set of client types.
         */
        private String clienttype;
        /**
         * Stored as a String, not a boolean, so callers must compare text; an absent key leaves
         * null, so put the literal on the left of equals to avoid a NullPointerException.
         */
        private String isagent;
        /**
         * Only stored and returned; nothing here checks its format.
         */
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
     * Flat job record whose fields mirror snake_case keys one to one. Every scalar, including
     * money, counts, coordinates, dates and the is_ values, is a String, so callers parse them and
     * must handle null for a missing key and NumberFormatException for empty or non-numeric text.
     */
    public static class JobDataBean implements Serializable {
        /**
         * The is_ fields, such as is_import, hold text rather than booleans; compare with the
         * literal first, since a value that was never set is null.
         */
        private String is_import;
        /**
         * The own_money and subordinate_money fields are four separate Strings with no relation
         * enforced here. Any total must be computed by the caller after parsing each one; for
         * example, new BigDecimal("12.50") plus new BigDecimal("3.00") gives 15.50 without binary
         * rounding.
         */
        private String commission_own_money;
        private String task_title;
        private String city_name;
        private String job_requirement;
        /**
         * x_coordinate and y_coordinate are independent Strings. To use them as a point, parse
         * each one; for example, Double.parseDouble("30.5") gives 30.5. Treat null or empty as no
         * location, since parseDouble throws on both.
         */
        private String x_coordinate;
        private String obey_allocate;
        /**
         * Location comes as id and name pairs at four levels: province, city, area and village.
         * Nothing here ties an id to its name, so setting one leaves the other unchanged.
         */
        private String area_id;
        private String post_type;
        private String agent_type;
        private String wage_own_money;
        private String area_name;
        private String status;
        private String task_description;
        private String commission_subordinate_money;
        private String cost_accounting_type;
        /**
         * id and _id coexist as separate fields; code that looks a job up must pick one
         * deliberately, because setting one leaves the other as it was.
         */
        private String id;
        private String city_id;
        private String wage_subordinate_money;
        private String post_type_name;
        private String creater_type;
        private String y_coordinate;
        private String work_address;
        /**
         * Bound through the annotated accessors below rather than by a name derived from the
         * getter, so the JSON key stays exactly _id.
         */
        private String _id;
        private String is_sign;
        private String is_transfer_check;
        private String is_debug;
        private String remark;
        /**
         * children_job_id and parent_job_id are plain String ids; this class does not resolve them
         * to other records.
         */
        private String children_job_id;
        private String parent_job_id;
        private String is_allow_agent;
        private String sex;
        /**
         * start_date and end_date are unparsed text, so ordering them needs parsing in the
         * source's format. Comparing the raw strings sorts correctly only when both share one
         * fixed-width format.
         */
        private String start_date;
        private String end_date;
        /**
         * recruit_number and surplus_recruit_number are separate Strings, and nothing keeps the
         * surplus at or below the total. After parsing, for example 10 and 4, a filled count such
         * as 10 minus 4 = 6 is the caller's calculation.
         */
        private String recruit_number;
        private String audit_status;
        private String is_agent;
        private String is_buy_insurance;
        /**
         * price_commission and price_wage sit beside the job_meter_unit codes and their display
         * names; all are independent Strings that the caller must read together.
         */
        private String price_commission;
        private String price_wage;
        private String province_id;
        private String province_name;
        private String village_id;
        private String village_name;
        private String job_meter_unit_wage;
        private String job_meter_unit_wage_name;
        private String job_meter_unit_commission;
        private String job_meter_unit_commission_name;
        /**
         * Name counterpart of cost_accounting_type; the code and the name are set separately and
         * neither is derived from the other.
         */
        private String cost_accounting_type_name;
        private String surplus_recruit_number;
        /**
         * The three checker contact fields are stored as given, with no format check.
         */
        private String checker_phone;
        private String checker;
        private String checker_email;
        private String clienttype;
        private String active;
        private String avatarpath;
        private String update_time;
        private String create_time;
        private String userid;
        /**
         * The element types come from the oddjob model package. The lists are stored and returned
         * by reference, so a caller that mutates a returned list changes this bean, and each stays
         * null rather than empty until set.
         */
        private List<Job_time> job_time;
        private List<Job_image> job_imgs;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getJob_meter_unit_commission() {
            return job_meter_unit_commission;
        }

        public void setJob_meter_unit_commission(String job_meter_unit_commission) {
            this.job_meter_unit_commission = job_meter_unit_commission;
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

        public String getIs_import() {
            return is_import;
        }

        public void setIs_import(String is_import) {
            this.is_import = is_import;
        }

        public String getCreater_type() {
            return creater_type;
        }

        public void setCreater_type(String creater_type) {
            this.creater_type = creater_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getJob_meter_unit_wage() {
            return job_meter_unit_wage;
        }

        public void setJob_meter_unit_wage(String job_meter_unit_wage) {
            this.job_meter_unit_wage = job_meter_unit_wage;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getObey_allocate() {
            return obey_allocate;
        }

        public void setObey_allocate(String obey_allocate) {
            this.obey_allocate = obey_allocate;
        }

        public String getPrice_commission() {
            return price_commission;
        }

        public void setPrice_commission(String price_commission) {
            this.price_commission = price_commission;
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

        public String getRecruit_number() {
            return recruit_number;
        }

        public void setRecruit_number(String recruit_number) {
            this.recruit_number = recruit_number;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public String getIs_allow_agent() {
            return is_allow_agent;
        }

        public void setIs_allow_agent(String is_allow_agent) {
            this.is_allow_agent = is_allow_agent;
        }

        /**
         * JSONField sits on both the getter and the setter, so the key stays _id for writing and
         * reading alike. Dropping either one lets the library derive that direction's name on its
         * own, which can blur it with the separate id field.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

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

        public String getCommission_own_money() {
            return commission_own_money;
        }

        public void setCommission_own_money(String commission_own_money) {
            this.commission_own_money = commission_own_money;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChecker() {
            return checker;
        }

        public void setChecker(String checker) {
            this.checker = checker;
        }

        public String getChildren_job_id() {
            return children_job_id;
        }

        public void setChildren_job_id(String children_job_id) {
            this.children_job_id = children_job_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(String is_agent) {
            this.is_agent = is_agent;
        }

        public String getChecker_phone() {
            return checker_phone;
        }

        public void setChecker_phone(String checker_phone) {
            this.checker_phone = checker_phone;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(String is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        public String getJob_meter_unit_wage_name() {
            return job_meter_unit_wage_name;
        }

        public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
            this.job_meter_unit_wage_name = job_meter_unit_wage_name;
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

        public String getWage_own_money() {
            return wage_own_money;
        }

        public void setWage_own_money(String wage_own_money) {
            this.wage_own_money = wage_own_money;
        }

        public String getPrice_wage() {
            return price_wage;
        }

        public void setPrice_wage(String price_wage) {
            this.price_wage = price_wage;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getParent_job_id() {
            return parent_job_id;
        }

        public void setParent_job_id(String parent_job_id) {
            this.parent_job_id = parent_job_id;
        }

        public String getCommission_subordinate_money() {
            return commission_subordinate_money;
        }

        public void setCommission_subordinate_money(String commission_subordinate_money) {
            this.commission_subordinate_money = commission_subordinate_money;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getIs_transfer_check() {
            return is_transfer_check;
        }

        public void setIs_transfer_check(String is_transfer_check) {
            this.is_transfer_check = is_transfer_check;
        }

        public String getIs_debug() {
            return is_debug;
        }

        public void setIs_debug(String is_debug) {
            this.is_debug = is_debug;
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

        public String getSurplus_recruit_number() {
            return surplus_recruit_number;
        }

        public void setSurplus_recruit_number(String surplus_recruit_number) {
            this.surplus_recruit_number = surplus_recruit_number;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getWage_subordinate_money() {
            return wage_subordinate_money;
        }

        public void setWage_subordinate_money(String wage_subordinate_money) {
            this.wage_subordinate_money = wage_subordinate_money;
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

        public String getAgent_type() {
            return agent_type;
        }

        public void setAgent_type(String agent_type) {
            this.agent_type = agent_type;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getChecker_email() {
            return checker_email;
        }

        public void setChecker_email(String checker_email) {
            this.checker_email = checker_email;
        }

        public String getJob_meter_unit_commission_name() {
            return job_meter_unit_commission_name;
        }

        public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
            this.job_meter_unit_commission_name = job_meter_unit_commission_name;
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

        public String getCost_accounting_type_name() {
            return cost_accounting_type_name;
        }

        public void setCost_accounting_type_name(String cost_accounting_type_name) {
            this.cost_accounting_type_name = cost_accounting_type_name;
        }

        public String getJob_requirement() {
            return job_requirement;
        }

        public void setJob_requirement(String job_requirement) {
            this.job_requirement = job_requirement;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public List<Job_time> getJob_time() {
            return job_time;
        }

        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        public List<Job_image> getJob_imgs() {
            return job_imgs;
        }

        public void setJob_imgs(List<Job_image> job_imgs) {
            this.job_imgs = job_imgs;
        }
    }
}
