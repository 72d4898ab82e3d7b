/*
 * Holds one page of a listing response: a total count plus a list of flat records that a JSON
 * library fills through the getters and setters. Almost every record value is kept as a String
 * exactly as it arrives; only a few are typed: distance, audit, my_agented and the two nested
 * lists. The one getter with logic is getCredit, which turns a null or empty value into "". Both
 * classes implement Serializable, so they can be passed whole in an Intent or Bundle or written to
 * a stream.
 */
package com.lanvovia.data.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and a copy serialized before the change then fails to
 * deserialize.
 */
public class OddJobListBean implements Serializable {

    /**
     * A primitive int, so it reads 0 when the input has no total key. It is stored apart from
     * list, and nothing here keeps it equal to list.size(). A paged response can report a total
     * larger than the page it carries.
     */
    private int total;
    /**
     * Stays null until setList runs or the parser finds a list key, so callers must check for null
     * before iterating. getList returns this same reference rather than a copy, so changes made
     * through it change this object.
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so a reflective parser can create it with the no-argument constructor
     * and no outer instance. Field declarations are scattered between the accessors. Their order
     * has no effect on parsing or Java serialization, because both match by name.
     */
    public static class ListBean implements Serializable {
        /**
         * userid and user_id (below) are separate fields bound to separate keys. Setting one never
         * fills the other, so read the one the data source actually sends.
         */
        private String userid;
        private String post_type_name;
        private String area_name;
        private String agent_type;
        private String creater_type;
        private String village_name;
        private String checker;
        private String is_sign;
        private String checker_phone;
        private String _id;
        private String active;
        private String area_id;
        private String cost_accounting_type;
        private String cost_accounting_type_name;
        private String create_time;
        /**
         * A primitive double, so a record with no distance key reads 0.0. A missing value cannot
         * be told apart from a real zero distance.
         */
        private double distance;
        private String end_date;
        /**
         * Bound to the plain "id" key, separate from _id above. The two may hold different values
         * or only one of them may be set.
         */
        private String id;
        private String job_meter_unit_commission;
        private String job_meter_unit_commission_name;
        private String job_meter_unit_wage;
        private String job_meter_unit_wage_name;
        private String job_requirement;
        private String paudit;
        private String price_commission;
        private String price_wage;
        private String province_id;
        private String province_name;
        private String recruit_number;
        private String task_description;
        private String task_title;
        private String update_time;
        private String user_id;
        private String work_address;
        private String x_coordinate;
        private String y_coordinate;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * The getter and setter appear before their field is declared further down. Java resolves
         * fields across the whole class body, so the order does not matter.
         */
        public String getIs_allow_agent() {
            return is_allow_agent;
        }

        public void setIs_allow_agent(String is_allow_agent) {
            this.is_allow_agent = is_allow_agent;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        private String is_allow_agent;

        public String getWage_own_money() {
            return wage_own_money;
        }

        public void setWage_own_money(String wage_own_money) {
            this.wage_own_money = wage_own_money;
        }

        public String getWage_subordinate_money() {
            return wage_subordinate_money;
        }

        public void setWage_subordinate_money(String wage_subordinate_money) {
            this.wage_subordinate_money = wage_subordinate_money;
        }

        public String getCommission_own_money() {
            return commission_own_money;
        }

        public void setCommission_own_money(String commission_own_money) {
            this.commission_own_money = commission_own_money;
        }

        public String getCommission_subordinate_money() {
            return commission_subordinate_money;
        }

        public void setCommission_subordinate_money(String commission_subordinate_money) {
            this.commission_subordinate_money = commission_subordinate_money;
        }

        /**
         * Money values are stored as raw Strings and may be null or empty. Any arithmetic or
         * formatting must parse them first and handle a NumberFormatException from non-numeric
         * text.
         */
        private String wage_own_money;
        private String wage_subordinate_money;
        private String commission_own_money;
        private String commission_subordinate_money;
        private String clienttype;
        private String village_id;
        /**
         * Declared as a String, not a boolean, so a flag arrives as whatever text the source
         * sends. Comparisons must be string comparisons, not truth tests.
         */
        private String isSelected;
        private String auditPermission;
        private String sex;

        public String getAgent_type() {
            return agent_type;
        }

        public void setAgent_type(String agent_type) {
            this.agent_type = agent_type;
        }

        public String getCreater_type() {
            return creater_type;
        }

        public void setCreater_type(String creater_type) {
            this.creater_type = creater_type;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public void setPost_type_name(String post_type_name) {
            this.post_type_name = post_type_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        public String getChecker() {
            return checker;
        }

        public void setChecker(String checker) {
            this.checker = checker;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getY_coordinate() {
            return y_coordinate;
        }

        public void setY_coordinate(String y_coordinate) {
            this.y_coordinate = y_coordinate;
        }

        public String getAuditPermission() {
            return auditPermission;
        }

        public void setAuditPermission(String auditPermission) {
            this.auditPermission = auditPermission;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getRecruit_number() {
            return recruit_number;
        }

        public void setRecruit_number(String recruit_number) {
            this.recruit_number = recruit_number;
        }

        /**
         * The getter and setter define a post_type property, separate from post_type_name. Both
         * are plain Strings and either may be null without affecting the other.
         */
        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        private String post_type;

        public String getJob_meter_unit_wage() {
            return job_meter_unit_wage;
        }

        public void setJob_meter_unit_wage(String job_meter_unit_wage) {
            this.job_meter_unit_wage = job_meter_unit_wage;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public String getX_coordinate() {
            return x_coordinate;
        }

        public void setX_coordinate(String x_coordinate) {
            this.x_coordinate = x_coordinate;
        }

        /**
         * start_date and end_date are unparsed Strings, so no format or ordering between them is
         * checked here. Any date comparison must parse them first.
         */
        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        private String start_date;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getPrice_commission() {
            return price_commission;
        }

        public void setPrice_commission(String price_commission) {
            this.price_commission = price_commission;
        }

        public String getJob_meter_unit_commission() {
            return job_meter_unit_commission;
        }

        public void setJob_meter_unit_commission(String job_meter_unit_commission) {
            this.job_meter_unit_commission = job_meter_unit_commission;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        /**
         * Declared right after its accessors. city_name and city_id are set independently, so
         * having one does not guarantee the other is present.
         */
        private String city_name;
        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        private String city_id;


        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public String getJob_requirement() {
            return job_requirement;
        }

        public void setJob_requirement(String job_requirement) {
            this.job_requirement = job_requirement;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCost_accounting_type_name() {
            return cost_accounting_type_name;
        }

        public void setCost_accounting_type_name(String cost_accounting_type_name) {
            this.cost_accounting_type_name = cost_accounting_type_name;
        }

        public String getJob_meter_unit_commission_name() {
            return job_meter_unit_commission_name;
        }

        public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
            this.job_meter_unit_commission_name = job_meter_unit_commission_name;
        }

        public String getPrice_wage() {
            return price_wage;
        }

        public void setPrice_wage(String price_wage) {
            this.price_wage = price_wage;
        }

        public String getSurplus_recruit_number() {
            return surplus_recruit_number;
        }

        public void setSurplus_recruit_number(String surplus_recruit_number) {
            this.surplus_recruit_number = surplus_recruit_number;
        }

        /**
         * The double space after private has no effect. Like recruit_number, this count is a
         * String and needs parsing before any arithmetic, for example to compare remaining places
         * with total places.
         */
        private  String surplus_recruit_number;
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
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

        /**
         * audit_status and status are separate Strings, and audit further down is a separate int.
         * A record can carry any mix of them.
         */
        private String audit_status;
        private String status;

        public String getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(String is_agent) {
            this.is_agent = is_agent;
        }

        private String is_agent;

        /**
         * Pins the JSON key to exactly "_id" for serialization. Without it, the getter name would
         * leave the property name to the library's own naming rules.
         */
        @JSONField(name="_id")
        public String get_id() {
            return _id;
        }

        /**
         * Carries the same name on the setter, so parsing reads from the same "_id" key that the
         * getter writes.
         */
        @JSONField(name="_id")
        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Returns the raw stored double with no rounding or unit conversion. Any display
         * formatting is left to the caller.
         */
        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String gender;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        private String birthday;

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

        /**
         * description and desc (below) are two distinct fields with distinct keys. Neither getter
         * falls back to the other.
         */
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        private String character;

        private String description;

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string. So null becomes "", ""
         * stays "", and "85" is returned as "85". Callers can therefore use the result without a
         * null check. It is the only getter here with this guarantee; every other String getter
         * may return null.
         */
        public String getCredit() {
            return TextUtils.isEmpty(credit) ? "" : credit;
        }

        /**
         * Stores the value as given, null included. The null-to-empty mapping happens only when
         * reading through getCredit.
         */
        public void setCredit(String credit) {
            this.credit = credit;
        }

        /**
         * May be null internally even though getCredit never returns null.
         */
        private String credit;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;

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

        private String is_buy_insurance;
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        private String logo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        private String desc;

        /**
         * A primitive int, so a missing key reads 0. A missing value cannot be told apart from an
         * explicit 0.
         */
        public int getAudit() {
            return audit;
        }

        /**
         * Takes a primitive int, so a null value can never be stored. A non-numeric string in the
         * input fails during parsing rather than here.
         */
        public void setAudit(int audit) {
            this.audit = audit;
        }

        private int audit;
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
        private String email;

        /**
         * The boolean uses an "is" prefix, so bean-style tools read the property name as
         * my_agented. Keep the getter and setter names in step, or binding may stop matching the
         * key.
         */
        public boolean isMy_agented() {
            return my_agented;
        }

        public void setMy_agented(boolean my_agented) {
            this.my_agented = my_agented;
        }

        /**
         * Defaults to false when the input does not carry the key.
         */
        private boolean my_agented;

        /**
         * Null until set or parsed. Java serialization writes each element, so serializing a
         * record whose list is non-null also requires Job_image to be serializable.
         */
        private List<Job_image> job_imgs;

        /**
         * Same rule as job_imgs. The list stays null when absent, and serializing a non-null list
         * requires every Job_time element to be serializable.
         */
        private List<Job_time> job_time;


        /**
         * Returns the stored list reference itself, so callers must check for null, and edits to
         * the returned list change this record.
         */
        public List<Job_time> getJob_time() {
            return job_time;
        }

        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        public List<Job_image> getJob_imgs() {
            return job_imgs;
        }

        /**
         * Keeps the caller's list reference without copying it. Later changes the caller makes to
         * that list show up in this record.
         */
        public void setJob_imgs(List<Job_image> job_imgs) {
            this.job_imgs = job_imgs;
        }

    }
}
