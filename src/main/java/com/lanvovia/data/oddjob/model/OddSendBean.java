package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 零工
 */

public class OddSendBean implements Serializable {

    /**
     * Every scalar field is a String, even counts, flags, prices and coordinates, so a parse never
     * fails on a type mismatch; callers must convert and handle null or non-numeric text
     * themselves.
     */
    private String agent_type;
    private String start_date;
    /**
     * Unread message count kept as text; compare or add only after parsing, since "10" sorts
     * before "9" as a String.
     */
    private String unread_count;
    private String unread_audit_count;
    private String is_bear_service_charge;
    private String job_meter_unit_commission_name;
    private String is_buy_insurance;
    private String price_wage;
    private String reject_cause;
    private String city_name;
    private String creater_type;
    /**
     * Two identifiers, _id and id, sit side by side and are filled independently; neither is
     * derived from the other, so code must read the one it means.
     */
    private String _id;
    private String clienttype;
    private String job_requirement;
    private String recruit_number;
    private String is_transfer_check;
    private String post_type_name;
    private String checker;
    private String city_id;
    private String audit_status;
    private String surplus_recruit_number;
    private String cost_accounting_type_name;
    private String job_meter_unit_wage_name;
    private String user_id;
    private String client_type;
    /**
     * Coordinates arrive as text; a caller building a map position must parse both x and y and
     * decide what to do when either is null or blank.
     */
    private String x_coordinate;
    private String active;
    private String is_allow_agent;
    private String price_commission;
    private String area_name;
    private String contact_wage_type;
    private String post_type;
    private String task_title;
    /**
     * Separate from _id; set only through setId, so it stays null unless the payload carries its
     * own id key.
     */
    private String id;
    private String first_post_type_name;
    private String task_description;
    private String work_address;
    private String update_time;
    private String sex;
    private String job_meter_unit_wage;
    private String province_name;
    private String is_strict;
    private String province_id;
    private String y_coordinate;
    private String job_meter_unit_commission;
    private String cost_accounting_type;
    private String first_post_type;
    private String end_date;
    private String contact_business;
    private String village_id;
    private String status;
    private String tip;
    private String create_time;
    private String village_name;
    /**
     * Nested object; stays null when the payload omits it, so callers must check before reading
     * its totals.
     */
    private UnreadBatBean unread_bat;
    /**
     * May be null rather than empty when absent; iterate only after a null check.
     */
    private List<ButtonsBean> buttons;
    private String is_agent;
    private String contact_name;
    private String company_name;
    private String company_short_name;
    private String company_duty;
    /**
     * Nested object carrying the order rows; null when the payload has no order_list entry.
     */
    private OrderList order_list;
    private String statustext;
    /**
     * List of Job_time entries; null when absent, so guard before reading the first entry.
     */
    private List<Job_time> job_time;
    /**
     * Field name is job_imgs while the element type is Job_image; the JSON key follows the field
     * and accessor name, not the type.
     */
    private List<Job_image> job_imgs;

    private String checker_email;
    private String checker_phone;
    private String area_id;

    /**
     * Plain accessors follow; the underscore names mirror the JSON keys, so renaming a getter or
     * setter changes which key maps to the field.
     */
    public String getFirst_post_type_name() {
        return first_post_type_name;
    }

    public void setFirst_post_type_name(String first_post_type_name) {
        this.first_post_type_name = first_post_type_name;
    }

    public String getFirst_post_type() {
        return first_post_type;
    }

    public void setFirst_post_type(String first_post_type) {
        this.first_post_type = first_post_type;
    }

    public String getContact_wage_type() {
        return contact_wage_type;
    }

    public void setContact_wage_type(String contact_wage_type) {
        this.contact_wage_type = contact_wage_type;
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


    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getUnread_audit_count() {
        return unread_audit_count;
    }

    public void setUnread_audit_count(String unread_audit_count) {
        this.unread_audit_count = unread_audit_count;
    }

    public String getIs_bear_service_charge() {
        return is_bear_service_charge;
    }

    public void setIs_bear_service_charge(String is_bear_service_charge) {
        this.is_bear_service_charge = is_bear_service_charge;
    }

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(String is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }


    public String getIs_transfer_check() {
        return is_transfer_check;
    }

    public void setIs_transfer_check(String is_transfer_check) {
        this.is_transfer_check = is_transfer_check;
    }

    /**
     * Setter placed before getter from here on; order has no effect on mapping.
     */
    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setY_coordinate(String y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getY_coordinate() {
        return y_coordinate;
    }

    public void setChecker_email(String checker_email) {
        this.checker_email = checker_email;
    }

    public String getChecker_email() {
        return checker_email;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getChecker() {
        return checker;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public List<Job_time> getJob_time() {
        return job_time;
    }


    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setChecker_phone(String checker_phone) {
        this.checker_phone = checker_phone;
    }

    public String getChecker_phone() {
        return checker_phone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setJob_requirement(String job_requirement) {
        this.job_requirement = job_requirement;
    }

    public String getJob_requirement() {
        return job_requirement;
    }


    public void setJob_meter_unit_commission(String job_meter_unit_commission) {
        this.job_meter_unit_commission = job_meter_unit_commission;
    }

    public String getJob_meter_unit_commission() {
        return job_meter_unit_commission;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getActive() {
        return active;
    }


    /**
     * clienttype and client_type are distinct fields with distinct keys; setting one leaves the
     * other untouched.
     */
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setCreater_type(String creater_type) {
        this.creater_type = creater_type;
    }

    public String getCreater_type() {
        return creater_type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_date() {
        return start_date;
    }


    public void setJob_meter_unit_wage(String job_meter_unit_wage) {
        this.job_meter_unit_wage = job_meter_unit_wage;
    }

    public String getJob_meter_unit_wage() {
        return job_meter_unit_wage;
    }


    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setX_coordinate(String x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public String getX_coordinate() {
        return x_coordinate;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setRecruit_number(String recruit_number) {
        this.recruit_number = recruit_number;
    }

    public String getRecruit_number() {
        return recruit_number;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setIs_allow_agent(String is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    public String getIs_allow_agent() {
        return is_allow_agent;
    }

    /**
     * The annotation pins the key to "_id" so the leading underscore is kept; without it a bean
     * naming rule could map this accessor to a different key.
     */
    @JSONField(name = "_id")
    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Same pinned key on read, so serialising writes "_id" and a round trip stays symmetric with
     * the setter.
     */
    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    /**
     * Writes the id field only; the _id value is untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_id() {
        return province_id;
    }


    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public String getIs_strict() {
        return is_strict;
    }

    public void setIs_strict(String is_strict) {
        this.is_strict = is_strict;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }


    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public String getReject_cause() {
        return reject_cause;
    }

    public void setReject_cause(String reject_cause) {
        this.reject_cause = reject_cause;
    }


    public void setSurplus_recruit_number(String surplus_recruit_number) {
        this.surplus_recruit_number = surplus_recruit_number;
    }

    public String getSurplus_recruit_number() {
        return surplus_recruit_number;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_name() {
        return area_name;
    }


    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_type() {
        return post_type;
    }


    public void setAgent_type(String agent_type) {
        this.agent_type = agent_type;
    }

    public String getAgent_type() {
        return agent_type;
    }


    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }


    public void setCost_accounting_type_name(String cost_accounting_type_name) {
        this.cost_accounting_type_name = cost_accounting_type_name;
    }

    public String getCost_accounting_type_name() {
        return cost_accounting_type_name;
    }

    public List<Job_image> getJob_imgs() {
        return job_imgs;
    }

    public void setJob_imgs(List<Job_image> job_imgs) {
        this.job_imgs = job_imgs;
    }

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public OrderList getOrder_list() {
        return order_list;
    }

    public void setOrder_list(OrderList order_list) {
        this.order_list = order_list;
    }

    public UnreadBatBean getUnread_bat() {
        return unread_bat;
    }

    public void setUnread_bat(UnreadBatBean unread_bat) {
        this.unread_bat = unread_bat;
    }

    /**
     * Nested holder for unread totals. apply_total is a primitive int, so a missing key leaves it
     * at 0 and cannot be told apart from a real zero.
     */
    public static class UnreadBatBean {
        /**
         * apply_total : 0
         * om_total : null
         */


        private int apply_total;
        /**
         * Kept as String so a null total, as the sample above shows, stays null instead of being
         * forced to a number.
         */
        private String om_total;

        public int getApply_total() {
            return apply_total;
        }

        public void setApply_total(int apply_total) {
            this.apply_total = apply_total;
        }

        public String getOm_total() {
            return om_total;
        }

        public void setOm_total(String om_total) {
            this.om_total = om_total;
        }
    }


    /**
     * Wraps the order rows with a count and a text label. total is a primitive int, so it reads 0
     * when absent, and nothing ties it to the length of list.
     */
    public static class OrderList {

        private int total;
        private String text;
        /**
         * Null when the key is missing; an empty payload array gives an empty list.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row with the taker's profile; every field is text, including birthday and
         * credit, so parsing is left to callers.
         */
        public static class ListBean {

            private String order_id;
            private String userid;
            private String avatarpath;
            private String nickname;
            private String gender;
            private String birthday;
            private String paudit;
            private String description;
            private String credit;
            private String character;
            private String phone;
            private String name;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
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
        }
    }
}
