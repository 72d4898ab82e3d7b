/*
 * Holds one page of employment records as plain data. An outer bean carries a total and a list of
 * ListBean rows. Each row nests the employee's UserInformation, a JobInfoBean, a StatisticsBean,
 * and lists of ButtonsBean and Job_time. Fastjson's @JSONField pins the _id key on ListBean, so
 * these beans are mapped through their getters and setters. Apart from getCredit, which turns a
 * null or empty credit into an empty string, each accessor only stores or returns its field. Every
 * class here implements Serializable, and no static state is shared between instances.
 */
package com.lanvovia.data.oddjob.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 用工管理
 */
public class EmployeeManagerBean implements Serializable {

    /**
     * Kept as a String rather than a number, so a caller that needs arithmetic must parse it; it
     * stays null when never set.
     */
    private String total;
    /**
     * Null until setList is called; nothing here creates an empty list, so callers must check for
     * null before iterating.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One row of the list. Primitive int and boolean fields default to 0 or false when never set,
     * while String, List and bean fields stay null. Readers therefore cannot tell an absent int
     * value from an explicit 0.
     */
    public static class ListBean implements Serializable {
        private UserInformation employee; //  员工信息
        /**
         * Kept apart from id below; the two are separate fields with separate accessors, and
         * nothing here copies one into the other.
         */
        private String _id;
        private String id;
        /**
         * The accessors for this field use the bean name "checked" (isChecked/setChecked), not the
         * field's own name. It starts as false on every new instance.
         */
        private boolean isChecked;
        private String employee_name;
        /**
         * An int here, whereas JobInfoBean.active is a String, so the two values cannot be
         * compared without converting one of them.
         */
        private int active;
        private String create_time;
        /**
         * Stored separately from the int status field, and no code here keeps the text and the
         * number in step.
         */
        private String status_text;
        private String job_id;
        private String end_date;
        private String start_date;
        private String work_address;
        /**
         * A String, like the other amounts in these beans, so sums or comparisons need parsing
         * first; it is null when never set.
         */
        private String total_price;
        /**
         * Together with is_pay and is_end below, these flags are plain ints with no range check in
         * the setters, so any int value is accepted.
         */
        private int is_cancel;
        private String employer_id;
        private String employer_client_type;
        private String employee_id;
        private String employee_client_type;
        /**
         * Held as a String, not an int, so an increment requires parsing and formatting back.
         */
        private String unread_count;// 未读数
        private int is_pay;
        private int is_end;
        // 农民保险缴费状态
        private int is_farmers_insurance;
        /**
         * An int here, while JobInfoBean.status is a String, so code that compares a row with its
         * job must convert one side.
         */
        private int status;
        /**
         * A String in this row, yet UserInformation.trading_count is an int; the two are separate
         * fields with separate types.
         */
        private String trading_count;// 历史合作
        private String praise_count;// 好评
        private String negative_count;// 差评
        /**
         * Null when never set; reading job details through getJob_info needs a null check first.
         */
        private JobInfoBean job_info;
        /**
         * An int flag, unlike has_child below, which is a boolean, so tests differ: a value
         * compared with 1 here versus a true/false check there.
         */
        private int is_complete; // 结束任务
        private String stem_from;// 关联任务
        /**
         * A primitive boolean, so a missing value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean has_child;// 有排班（子订单）
        /**
         * Both lists stay null until their setters run; getters hand back the same list objects,
         * so edits through them change this row.
         */
        private List<ButtonsBean> buttons;
        /**
         * Has the same element type as JobInfoBean.job_time, but this list and that one are
         * separate fields and are never synchronised here.
         */
        private List<Job_time> schedules;
        /**
         * Null unless set; every count inside it is an int defaulting to 0.
         */
        private StatisticsBean statistics;

        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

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

        /**
         * Bean-style boolean getter: the property name is "checked", so a mapper that works from
         * accessors sees "checked", not "isChecked".
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Only assigns the field; nothing else in the row changes when the checked state flips.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public UserInformation getEmployee() {
            return employee;
        }

        public void setEmployee(UserInformation employee) {
            this.employee = employee;
        }

        /**
         * The annotation fixes the mapped key to "_id" explicitly, so the mapping does not depend
         * on how the library would derive a name from the get_id accessor.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

        /**
         * The setter carries the same annotation as the getter, so reading and writing use one key
         * name.
         */
        @JSONField(name = "_id")
        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Returns the plain id field, which is distinct from _id; callers must pick the one they
         * mean.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public void setEmployee_name(String employee_name) {
            this.employee_name = employee_name;
        }

        /**
         * Returns 0 for a row whose active value was never set.
         */
        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public JobInfoBean getJob_info() {
            return job_info;
        }

        public void setJob_info(JobInfoBean job_info) {
            this.job_info = job_info;
        }

        public String getEmployer_id() {
            return employer_id;
        }

        public void setEmployer_id(String employer_id) {
            this.employer_id = employer_id;
        }

        public String getEmployer_client_type() {
            return employer_client_type;
        }

        public void setEmployer_client_type(String employer_client_type) {
            this.employer_client_type = employer_client_type;
        }

        public String getEmployee_id() {
            return employee_id;
        }

        public void setEmployee_id(String employee_id) {
            this.employee_id = employee_id;
        }

        public String getEmployee_client_type() {
            return employee_client_type;
        }

        public void setEmployee_client_type(String employee_client_type) {
            this.employee_client_type = employee_client_type;
        }

        /**
         * Returns 0 when status was never set, the same as an explicit 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        /**
         * Returns 0 when never set; the setter stores any int unchecked.
         */
        public int getIs_farmers_insurance() {
            return is_farmers_insurance;
        }

        public void setIs_farmers_insurance(int is_farmers_insurance) {
            this.is_farmers_insurance = is_farmers_insurance;
        }

        public int getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(int is_cancel) {
            this.is_cancel = is_cancel;
        }

        /**
         * Accessor named isHas_child, so bean-style mapping sees the property "has_child".
         */
        public boolean isHas_child() {
            return has_child;
        }

        public void setHas_child(boolean has_child) {
            this.has_child = has_child;
        }

        public int getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(int is_complete) {
            this.is_complete = is_complete;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getStem_from() {
            return stem_from;
        }

        public void setStem_from(String stem_from) {
            this.stem_from = stem_from;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * Returns the stored list or null, never a copy.
         */
        public List<Job_time> getSchedules() {
            return schedules;
        }

        public void setSchedules(List<Job_time> schedules) {
            this.schedules = schedules;
        }

        /**
         * Returns the stored list or null; modifying it changes this row.
         */
        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        /**
         * May return null; callers reading counts need a null check.
         */
        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        /**
         * A holder of int tallies only. Each count has a matching time field, e.g.
         * submission_count with submission_time. Nothing here derives one from another, so
         * total_count is not computed from the submission and acceptance counts; each is set on
         * its own.
         */
        public static class StatisticsBean implements Serializable {
            private int total_count;/*工作完成总个数*/
            private int wait_pay_count; /*发工资数量*/
            /**
             * The time counterpart of wait_pay_count; an int that is 0 when never set.
             */
            private int wait_pay_time;
            private int submission_count;/*已提交工作统计*/
            private int acceptance_count;/*已验收工作统计*/
            private int no_acceptance_count; /*未验收工作统计*/
            private int submission_time;/*已提交工作执行次数*/
            private int acceptance_time;/*已验收工作执行次数*/
            private int no_acceptance_time; /*未验收工作执行次数*/
            /**
             * Set independently of submission_time, acceptance_time and no_acceptance_time; no sum
             * is checked.
             */
            private int total_time; /*工作完成总次数*/

            /**
             * Each getter in this class returns its int field as stored, 0 if never set.
             */
            public int getSubmission_count() {
                return submission_count;
            }

            /**
             * Setters store any int, including negative values, with no check.
             */
            public void setSubmission_count(int submission_count) {
                this.submission_count = submission_count;
            }

            public int getAcceptance_count() {
                return acceptance_count;
            }

            public void setAcceptance_count(int acceptance_count) {
                this.acceptance_count = acceptance_count;
            }

            public int getNo_acceptance_count() {
                return no_acceptance_count;
            }

            public void setNo_acceptance_count(int no_acceptance_count) {
                this.no_acceptance_count = no_acceptance_count;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            public int getSubmission_time() {
                return submission_time;
            }

            public void setSubmission_time(int submission_time) {
                this.submission_time = submission_time;
            }

            public int getAcceptance_time() {
                return acceptance_time;
            }

            public void setAcceptance_time(int acceptance_time) {
                this.acceptance_time = acceptance_time;
            }

            public int getNo_acceptance_time() {
                return no_acceptance_time;
            }

            public void setNo_acceptance_time(int no_acceptance_time) {
                this.no_acceptance_time = no_acceptance_time;
            }

            public int getTotal_time() {
                return total_time;
            }

            public void setTotal_time(int total_time) {
                this.total_time = total_time;
            }

            public int getWait_pay_count() {
                return wait_pay_count;
            }

            public void setWait_pay_count(int wait_pay_count) {
                this.wait_pay_count = wait_pay_count;
            }

            public int getWait_pay_time() {
                return wait_pay_time;
            }

            public void setWait_pay_time(int wait_pay_time) {
                this.wait_pay_time = wait_pay_time;
            }
        }

        /**
         * Describes the job a row belongs to. Every scalar field is a String, including ids,
         * coordinates, counts and prices. Numeric work therefore needs parsing, and each field is
         * null when unset.
         */
        public static class JobInfoBean implements Serializable {

            /**
             * A String like every other scalar here; no field in this class has a default other
             * than null.
             */
            private String job_meter_unit_wage_name;
            private String cost_accounting_type;
            private String id;
            private String user_id;
            private String task_title;
            private String task_description;
            private String work_address;
            private String province_id;
            private String province_name;
            private String city_id;
            private String city_name;
            private String area_id;
            private String area_name;
            private String village_id;
            private String village_name;
            /**
             * Both coordinates are Strings, so map or distance code must parse them and handle
             * null.
             */
            private String x_coordinate;
            private String y_coordinate;
            private String start_date;
            private String end_date;
            private String job_requirement;
            private String job_meter_unit_wage;
            private String job_meter_unit_commission;
            private String price_wage;
            private String price_commission;
            /**
             * Both recruit figures are Strings; comparing remaining with total needs parsing
             * first, since string order differs from numeric order: "9" sorts after "10".
             */
            private String recruit_number;
            private String surplus_recruit_number;
            private String sex;
            private String is_agent;
            private String agent_type;
            private String is_allow_agent;
            /**
             * Both are Strings here, while ListBean keeps active and status as ints.
             */
            private String active;
            private String status;
            private String creater_type;
            private String create_time;
            private String clienttype;
            private String update_time;
            private String audit_status;
            private String post_type;
            private String _id;
            private String client_type;
            private String post_type_name;
            private String cost_accounting_type_name;
            /**
             * The three checker fields are independent Strings; none is validated or formatted
             * here.
             */
            private String checker;
            private String checker_phone;
            private String checker_email;
            /**
             * Null until set; holds Job_time elements like ListBean.schedules but is a separate
             * list.
             */
            private List<Job_time> job_time;

            public String getChecker_email() {
                return checker_email;
            }

            public void setChecker_email(String checker_email) {
                this.checker_email = checker_email;
            }

            public String getChecker() {
                return checker;
            }

            public void setChecker(String checker) {
                this.checker = checker;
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

            public String getChecker_phone() {
                return checker_phone;
            }

            public void setChecker_phone(String checker_phone) {
                this.checker_phone = checker_phone;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getJob_requirement() {
                return job_requirement;
            }

            public void setJob_requirement(String job_requirement) {
                this.job_requirement = job_requirement;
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

            public String getPrice_commission() {
                return price_commission;
            }

            public void setPrice_commission(String price_commission) {
                this.price_commission = price_commission;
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

            public String getClient_type() {
                return client_type;
            }

            public void setClient_type(String client_type) {
                this.client_type = client_type;
            }

            public String getIs_allow_agent() {
                return is_allow_agent;
            }

            public void setIs_allow_agent(String is_allow_agent) {
                this.is_allow_agent = is_allow_agent;
            }

            /**
             * No annotation on this pair, in contrast with the _id accessors of ListBean.
             */
            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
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

            public String getCost_accounting_type_name() {
                return cost_accounting_type_name;
            }

            public void setCost_accounting_type_name(String cost_accounting_type_name) {
                this.cost_accounting_type_name = cost_accounting_type_name;
            }

            /**
             * Returns the stored list or null, not a copy.
             */
            public List<Job_time> getJob_time() {
                return job_time;
            }

            public void setJob_time(List<Job_time> job_time) {
                this.job_time = job_time;
            }

        }
    }

    /**
     * Describes a person attached to a row. Every field except trading_count is a String. Only
     * getCredit substitutes a value; all other getters may return null.
     */
    public static class UserInformation implements Serializable {
        private String avatarpath;
        private String logo;
        private String userid;
        private String name;
        private String nickname;
        private String gender;
        private String birthday;
        private String paudit;
        private String description;
        /**
         * Read through getCredit, which never hands back null.
         */
        private String credit; // 信用积分
        private String character;// 诚信值
        private String phone;// 电话
        /**
         * An int, so it reads 0 when never set, unlike ListBean.trading_count, which is a String
         * and reads null.
         */
        private int trading_count;// 成交数

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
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

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so callers always get
         * a non-null String: null gives "", "" gives "", and "85" gives "85".
         */
        public String getCredit() {
            // This branch maps a null credit to "", which lets callers append or display the value
            // without a null check.
            if (TextUtils.isEmpty(credit)) {
                return "";
            }
            return credit;
        }

        /**
         * Stores the argument unchanged, including null; the null-to-empty substitution happens
         * only on reading.
         */
        public void setCredit(String credit) {
            this.credit = credit;
        }

        /**
         * Unlike getCredit, returns null when character was never set.
         */
        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        /**
         * May return null; no formatting or checking is applied to the number.
         */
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
         * Returns 0 when never set, which cannot be told apart from a real count of 0.
         */
        public int getTrading_count() {
            return trading_count;
        }

        public void setTrading_count(int trading_count) {
            this.trading_count = trading_count;
        }
    }
}
