/*
 * Holds one order between an employee and an employer as a mutable, serializable value object. It
 * has plain fields with matching getters and setters, plus three nested static types for the job
 * details, each party's user info and the statistics block. No method validates, converts or
 * copies anything, so every value reads back exactly as it was set. Unset fields stay null, zero
 * or false. Nested instances and lists are shared by reference between this object and whoever set
 * them.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization uses a value computed from the class shape.
 * Adding, removing or renaming a field changes that value and stops older serialized instances
 * from being read back. Serialization also needs every non-transient field value to be
 * serializable at run time, including the ButtonsBean and Job_time elements and the lists holding
 * them.
 */
public class EmployeeOrderBean implements Serializable {
    /**
     * Refers to the nested EmployeeOrderBean.JobInfoBean, not the same-named type nested in
     * EmployeeOrderListBean.ListBean; the two are unrelated classes and cannot be assigned to each
     * other.
     */
    private JobInfoBean job_info;
    private String id;
    /**
     * Both parties use the same nested UserInfoBean type, and employee and employer are
     * independent references that may each be null. The flat employee_id, employee_name and
     * employer_id fields below are stored separately, so nothing keeps them in step with these
     * objects.
     */
    private UserInfoBean employee;
    /**
     * Stored and returned as the same list object, so edits made through getButtons change both
     * this order's state and the caller's original list.
     */
    private List<ButtonsBean> buttons;
    private String end_date;
    /**
     * Schedule entries use the top-level Job_time type, the same one the service beans in this
     * package use for their job_time lists.
     */
    private List<Job_time> schedules;
    private String start_date;
    /**
     * The count is kept as a string, not a number, so callers that compute with it must parse it
     * and must handle null for an unset field or text that is not a number.
     */
    private String unread_count;
    private UserInfoBean employer;
    private StatisticsBean statistics;
    /**
     * select and checked are two separate flags with no link between them; setting one never
     * changes the other, and both start false.
     */
    private boolean select;
    private String status_text;
    private String employee_id;
    private String job_id;
    /**
     * total_price is text as well, and no rounding or currency handling happens in this class.
     */
    private String total_price;
    private String work_address;
    private String employee_client_type;
    private String employee_name;
    private String employer_client_type;
    private String employer_id;
    /**
     * status is a primitive int, so an order whose status was never set reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int status;
    private boolean checked;

    public JobInfoBean getJob_info() {
        return job_info;
    }

    public void setJob_info(JobInfoBean job_info) {
        this.job_info = job_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserInfoBean getEmployee() {
        return employee;
    }

    public void setEmployee(UserInfoBean employee) {
        this.employee = employee;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public List<Job_time> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Job_time> schedules) {
        this.schedules = schedules;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public UserInfoBean getEmployer() {
        return employer;
    }

    public void setEmployer(UserInfoBean employer) {
        this.employer = employer;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    /**
     * The boolean getter is named getSelect rather than isSelect, unlike isChecked below, so code
     * that looks up accessors by name must use these exact names.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getEmployee_client_type() {
        return employee_client_type;
    }

    public void setEmployee_client_type(String employee_client_type) {
        this.employee_client_type = employee_client_type;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployer_client_type() {
        return employer_client_type;
    }

    public void setEmployer_client_type(String employer_client_type) {
        this.employer_client_type = employer_client_type;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Job details for one order. Prices, units, the insurance flag and the accounting type are all
     * plain strings with no parsing or checks, and the location is held as four separate name
     * fields rather than one address.
     */
    public static class JobInfoBean implements Serializable {
        private String id;
        private String update_time;
        private String price_wage;
        private String price_commission;
        private String job_meter_unit_wage;
        private String job_meter_unit_commission;
        private String task_title;
        /**
         * is_buy_insurance is a String, not a boolean, so its meaning rests on whatever text is
         * stored; no value is treated specially here.
         */
        private String is_buy_insurance;
        private String cost_accounting_type;
        private String post_type;
        private String province_name;
        private String city_name;
        private String area_name;
        private String village_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getPrice_wage() {
            return price_wage;
        }

        public void setPrice_wage(String price_wage) {
            this.price_wage = price_wage;
        }

        public String getPrice_commission() {
            return price_commission;
        }

        public void setPrice_commission(String price_commission) {
            this.price_commission = price_commission;
        }

        public String getJob_meter_unit_wage() {
            return job_meter_unit_wage;
        }

        public void setJob_meter_unit_wage(String job_meter_unit_wage) {
            this.job_meter_unit_wage = job_meter_unit_wage;
        }

        public String getJob_meter_unit_commission() {
            return job_meter_unit_commission;
        }

        public void setJob_meter_unit_commission(String job_meter_unit_commission) {
            this.job_meter_unit_commission = job_meter_unit_commission;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(String is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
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

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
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
    }

    /**
     * Profile of one party to the order. Every field except trading_count is a string that may
     * stay null, and trading_count is a primitive int that reads as 0 when unset.
     */
    public static class UserInfoBean implements Serializable {
        private String userid;
        private String clienttype;
        private String name;
        private String nickname;
        private String avatarpath;
        private String logo;
        private String gender;
        private String credit;
        private String character;
        private String phone;
        private int trading_count;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        public int getTrading_count() {
            return trading_count;
        }

        public void setTrading_count(int trading_count) {
            this.trading_count = trading_count;
        }
    }

    /**
     * Wraps a single submission count, kept as a string. A null statistics reference on the order
     * and a null count inside it are two different unset states, and callers must handle both.
     */
    public static class StatisticsBean implements Serializable {
        private String submission_count;

        public String getSubmission_count() {
            return submission_count;
        }

        public void setSubmission_count(String submission_count) {
            this.submission_count = submission_count;
        }
    }
}
