/*
 * Holds one job-detail record as plain mutable state: values arrive through the setters, or
 * through fastjson, whose annotation on the _id accessors shows the class is bound from JSON, and
 * leave through the getters. Almost every value, including counts, dates, coordinates and yes/no
 * flags, is kept as a String exactly as supplied, so parsing and meaning are left to callers.
 * Nested data sits in lists of address, time and image beans and in one AgenterDetailBean. No
 * field is validated against or derived from another, and getCredit is the only getter that
 * changes what it returns. Calls need no order beyond setting a field before reading it back.
 */
package com.lanvovia.data.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;

import java.io.Serializable;
import java.util.List;

/**
 * 单个兼职详情实体
 */
public class OddJobDetailBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class's shape; adding,
     * removing or retyping any field changes it, and instances serialized before that change can
     * no longer be read back. This flag is primitive, so it reads false until set and can never be
     * null, unlike the String flags below.
     */
    private boolean deleteable;
    /**
     * Stored apart from address_list and never recomputed from it, so a count of "2" can sit
     * beside a list of any size or a null list.
     */
    private String address_count;//地址数量
    /**
     * Java serialization of this bean walks into the list, so AddressBean must itself be
     * Serializable or writing the object fails at runtime.
     */
    private List<AddressBean> address_list;//地址列表
    private String first_post_type;
    private String first_post_type_name;
    /**
     * Starts as "" rather than null, as do the next four fields, so a fresh object returns empty
     * strings for them; a setter called with null still replaces that default.
     */
    private String company_name = "";//公司名称
    private String company_short_name = "";//公司简称
    private String company_duty = "";//公司职责
    private String contact_name = "";
    private String contact_business = "";
    private String tip;
    private String order_taking_user_number;
    private String author_userid;//创建人用户ID
    private String reject_cause;
    private String logo;
    private String desc;
    /**
     * Instance of the static class at the end of the file; it stays null when never set, so
     * readers check it before calling its getters.
     */
    private AgenterDetailBean agenter_detail;
    private String job_meter_unit_commission;
    private String active;
    private String clienttype;
    private String creater_type;
    private String start_date;
    private String job_meter_unit_wage;
    private String access_token;
    private String work_address;
    private String price_commission;
    /**
     * Coordinates are Strings, so callers parse them, and a null or malformed value shows up only
     * at that parse.
     */
    private String x_coordinate;
    private String village_id;
    private String recruit_number;
    private String task_title;
    private String task_description;
    private String is_allow_agent;
    /**
     * Two identifiers live side by side, _id here and id further down, each with its own
     * accessors; nothing copies one into the other.
     */
    private String _id;
    private String userid;
    private String y_coordinate;
    private String id;
    private String checker;
    private String is_agent;
    private String update_time;
    private String checker_phone;
    private String end_date;
    private String job_meter_unit_wage_name;
    private String is_buy_insurance;//购买保险
    private String city_name;
    private String province_id;
    private String price_wage;
    private String sex;
    private String is_sign;
    private String is_transfer_check;//是否中转商品验货
    private String status;
    private String audit_status;
    private String surplus_recruit_number;
    private String post_type_name;
    private String city_id;
    private String area_name;
    private String agent_type;
    private String post_type;
    private String create_time;//创建时间
    private String province_name;
    private String cost_accounting_type;
    private String checker_email;
    private String job_meter_unit_commission_name;
    private String village_name;
    private String area_id;
    private String cost_accounting_type_name;
    private String job_requirement;

    /**
     * Held separately from the name field below and from agenter_detail's name; setting one leaves
     * the others untouched.
     */
    private String nickname;
    private String gender;
    private String birthday;
    private String paudit;
    private String description;

    /**
     * Raw stored value; only the getter turns null or empty into "".
     */
    private String credit;
    private String character;
    private String phone;
    private String name;

    /**
     * Both lists are stored and returned by reference, so a caller that changes a list it got from
     * a getter changes this bean's list too.
     */
    private List<Job_time> job_time;
    private List<Job_image> job_imgs;

    /**
     * Primitive booleans read false until set, so an unset value and an explicit false cannot be
     * told apart.
     */
    private boolean is_collect;//是否收藏职位
    private boolean is_apply;//是否申请职位
    private String  contact_wage_type;//接单标志

    /**
     * Unlike is_collect and is_apply, these two flags are Strings, so they can be null and any
     * text is accepted.
     */
    private String is_strict;//  是否允许退货
    private String is_bear_service_charge;// 是否承担代发服务费


    /**
     * Returns the field unchanged, null included; callers compare the text themselves.
     */
    public String getIs_strict() {
        return is_strict;
    }

    public void setIs_strict(String is_strict) {
        this.is_strict = is_strict;
    }

    public String getIs_bear_service_charge() {
        return is_bear_service_charge;
    }

    public void setIs_bear_service_charge(String is_bear_service_charge) {
        this.is_bear_service_charge = is_bear_service_charge;
    }

    /**
     * JavaBeans naming reads isDeleteable as the boolean property deleteable.
     */
    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    /**
     * Returns the stored list itself, which is null until a list is set.
     */
    public List<AddressBean> getAddress_list() {
        return address_list;
    }

    /**
     * Keeps the caller's list reference; address_count is not updated to match its size.
     */
    public void setAddress_list(List<AddressBean> address_list) {
        this.address_list = address_list;
    }

    public String getAddress_count() {
        return address_count;
    }

    public void setAddress_count(String address_count) {
        this.address_count = address_count;
    }


    public String getFirst_post_type() {
        return first_post_type;
    }

    public void setFirst_post_type(String first_post_type) {
        this.first_post_type = first_post_type;
    }

    public String getFirst_post_type_name() {
        return first_post_type_name;
    }

    public void setFirst_post_type_name(String first_post_type_name) {
        this.first_post_type_name = first_post_type_name;
    }

    /**
     * Can return null after setCompany_name(null), despite the "" default.
     */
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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_business() {
        return contact_business;
    }

    public void setContact_business(String contact_business) {
        this.contact_business = contact_business;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrder_taking_user_number() {
        return order_taking_user_number;
    }

    public void setOrder_taking_user_number(String order_taking_user_number) {
        this.order_taking_user_number = order_taking_user_number;
    }

    public String getAuthor_userid() {
        return author_userid;
    }

    public void setAuthor_userid(String author_userid) {
        this.author_userid = author_userid;
    }

    public String getReject_cause() {
        return reject_cause;
    }

    public void setReject_cause(String reject_cause) {
        this.reject_cause = reject_cause;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Null when no agent detail has been set.
     */
    public AgenterDetailBean getAgenter_detail() {
        return agenter_detail;
    }

    public void setAgenter_detail(AgenterDetailBean agenter_detail) {
        this.agenter_detail = agenter_detail;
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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    /**
     * Returned as stored; no numeric check happens here.
     */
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
     * The annotation fixes the JSON key as "_id" for writing, so serialization does not depend on
     * how the library derives a property name from get_id and stays apart from the id property.
     */
    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    /**
     * The same key on the setter makes a value parsed from "_id" land in this field rather than in
     * id.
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

    /**
     * Reads the separate id field; it is unrelated to get_id.
     */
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

    public String getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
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

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(String is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    /**
     * Kept as text; any arithmetic on wages or commissions needs the caller to parse it first.
     */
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

    /**
     * Status text is returned as given; no set of allowed values is checked here.
     */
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

    public String getSurplus_recruit_number() {
        return surplus_recruit_number;
    }

    public void setSurplus_recruit_number(String surplus_recruit_number) {
        this.surplus_recruit_number = surplus_recruit_number;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(String agent_type) {
        this.agent_type = agent_type;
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

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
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
     * TextUtils.isEmpty is true for null and for zero length, so both give ""; any other value,
     * even a single space, comes back unchanged. For example, credit null returns "", and credit
     * "5" returns "5".
     */
    public String getCredit() {
        return TextUtils.isEmpty(credit)?"":credit;
    }

    /**
     * Stores the value as given; the null-to-empty step happens only when reading.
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


    /**
     * Returns the bean's own list, null until set; element type Job_time must be Serializable for
     * this bean to serialize.
     */
    public List<Job_time> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    /**
     * Same rule for Job_image elements: returned by reference, null until set, and must be
     * Serializable.
     */
    public List<Job_image> getJob_imgs() {
        return job_imgs;
    }

    public void setJob_imgs(List<Job_image> job_imgs) {
        this.job_imgs = job_imgs;
    }

    /**
     * A field that already starts with is gets the getter isIs_collect, which bean naming reads as
     * the property is_collect.
     */
    public boolean isIs_collect() {
        return is_collect;
    }

    /**
     * Setter named to match isIs_collect so both sides map to the same property.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Same naming pattern as isIs_collect, giving the property is_apply.
     */
    public boolean isIs_apply() {
        return is_apply;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }

    /**
     * String flag returned as stored; its accepted values are not checked here.
     */
    public String getContact_wage_type() {
        return contact_wage_type;
    }

    public void setContact_wage_type(String contact_wage_type) {
        this.contact_wage_type = contact_wage_type;
    }

    /**
     * Static, so it can be constructed without an enclosing OddJobDetailBean, and Serializable, so
     * serializing the outer bean does not fail on the agenter_detail field; it has no
     * serialVersionUID either, so field changes here break old serialized forms too.
     */
    public static class AgenterDetailBean implements Serializable {

        /**
         * Separate from the outer class's credit, and its getter returns null as is, with no
         * empty-string step.
         */
        private String credit;
        private String userid;
        private String name;
        private String logo;
        private String desc;
        /**
         * Primitive int, so it reads 0 until set.
         */
        private int audit;
        private String email;

        /**
         * Returns null when unset, unlike OddJobDetailBean.getCredit, which returns "".
         */
        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns 0 when no value was set, so an unset field and a 0 look alike.
         */
        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        /**
         * Returned as stored; no format check happens here.
         */
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }


}
