/*
 * Holds the details of one order as a plain mutable holder: top-level identifiers, counters and
 * flags, plus nested records for the employer, the employee and the agent, a nested job record and
 * a list of schedule entries. Every accessor only reads or writes its own field, so no value is
 * checked, converted or derived. Callers get exactly what was last set, or the Java default when
 * nothing was. The nested types are static, so each can be built, passed and serialized without an
 * enclosing instance. No class here declares serialVersionUID, so the runtime computes one from
 * each class's shape, and adding, removing or retyping a field changes it.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * An instance serializes only if every value it holds at runtime is serializable too; String and
 * the nested types are, while the list field depends on the List implementation and on the
 * Job_time elements placed in it.
 */
public class OddJobOrderDetailsBean implements Serializable {
    /**
     * One UserInformation type is reused for the employer, the employee and the agent, so which
     * party a record describes is known only from the field that holds it.
     */
    private OddJobOrderDetailsBean.UserInformation employer;
    private JobInfoBean job_info;
    private OddJobOrderDetailsBean.UserInformation employee;
    /**
     * agent stays null unless it is set, and it is independent of the int is_agent field; nothing
     * here keeps the two consistent.
     */
    private OddJobOrderDetailsBean.UserInformation agent;
    /**
     * The three *_client_type strings sit beside the matching UserInformation records, not inside
     * them, so setting a record does not fill its client type.
     */
    private String employee_client_type;
    private String employer_client_type;
    /**
     * Identifiers are kept as strings, so compare them with equals rather than ==; no numeric
     * parsing or format check happens here.
     */
    private String id;
    private String job_id;
    /**
     * The setter keeps the given list reference, and the getter hands back that same object, so a
     * caller's changes to it show up in the bean; it is null until set.
     */
    private List<Job_time> schedules;
    private String work_address;
    private String agent_client_type;
    /**
     * employee_id and employer_id are separate from the userid inside the employee and employer
     * records, and setting one does not update the other.
     */
    private String employee_id;
    private String employer_id;
    /**
     * Both counters are primitive ints, so an unset counter reads as 0, which callers cannot tell
     * apart from a real zero.
     */
    private int total_wait_check;
    private int total_wait_pay;
    /**
     * create_time is an unparsed string, so any ordering or date arithmetic needs the caller to
     * parse it first.
     */
    private String create_time;
    /**
     * is_agent and is_farmers_insurance are plain ints: any value is accepted, nothing limits them
     * to 0 and 1, and an unset field reads as 0.
     */
    private int is_agent;
    private int is_farmers_insurance;
    /**
     * status_text is stored as given; this class has no status code field it could be derived
     * from.
     */
    private String status_text;

    public OddJobOrderDetailsBean.UserInformation getEmployer() {
        return employer;
    }

    public void setEmployer(OddJobOrderDetailsBean.UserInformation employer) {
        this.employer = employer;
    }

    public JobInfoBean getJob_info() {
        return job_info;
    }

    public void setJob_info(JobInfoBean job_info) {
        this.job_info = job_info;
    }

    public OddJobOrderDetailsBean.UserInformation getEmployee() {
        return employee;
    }

    public void setEmployee(OddJobOrderDetailsBean.UserInformation employee) {
        this.employee = employee;
    }

    public OddJobOrderDetailsBean.UserInformation getAgent() {
        return agent;
    }

    public void setAgent(OddJobOrderDetailsBean.UserInformation agent) {
        this.agent = agent;
    }

    public String getEmployee_client_type() {
        return employee_client_type;
    }

    public void setEmployee_client_type(String employee_client_type) {
        this.employee_client_type = employee_client_type;
    }

    public String getEmployer_client_type() {
        return employer_client_type;
    }

    public void setEmployer_client_type(String employer_client_type) {
        this.employer_client_type = employer_client_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if the list was never set.
     */
    public List<Job_time> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Job_time> schedules) {
        this.schedules = schedules;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getAgent_client_type() {
        return agent_client_type;
    }

    public void setAgent_client_type(String agent_client_type) {
        this.agent_client_type = agent_client_type;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public int getTotal_wait_check() {
        return total_wait_check;
    }

    public void setTotal_wait_check(int total_wait_check) {
        this.total_wait_check = total_wait_check;
    }

    public int getTotal_wait_pay() {
        return total_wait_pay;
    }

    public void setTotal_wait_pay(int total_wait_pay) {
        this.total_wait_pay = total_wait_pay;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the raw int, so turning it into yes or no, for example by testing for 1, is left to
     * the caller.
     */
    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_farmers_insurance() {
        return is_farmers_insurance;
    }

    public void setIs_farmers_insurance(int is_farmers_insurance) {
        this.is_farmers_insurance = is_farmers_insurance;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Because the class is static nested, it carries no hidden reference to an
     * OddJobOrderDetailsBean and can be created on its own with new
     * OddJobOrderDetailsBean.UserInformation().
     */
    public static class UserInformation implements Serializable {
        /**
         * avatarpath and logo are independent strings, and neither falls back to the other when it
         * is unset.
         */
        private String avatarpath;
        private String logo;
        /**
         * userid is this record's own identifier string and is held apart from the outer
         * employee_id and employer_id fields.
         */
        private String userid;
        /**
         * name, nickname, shortname and entname are four independent strings, and nothing chooses
         * among them when one is missing.
         */
        private String name;
        private String nickname;
        private String shortname;
        private String entname;
        private String entid;
        /**
         * isagent is a plain int with no range check, and it reads as 0 when unset.
         */
        private int isagent;
        /**
         * credit and gender are strings, so any numeric or coded meaning must be parsed by the
         * caller.
         */
        private String credit;
        private String phone;
        private String gender;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public String getEntid() {
            return entid;
        }

        public void setEntid(String entid) {
            this.entid = entid;
        }

        public int getIsagent() {
            return isagent;
        }

        public void setIsagent(int isagent) {
            this.isagent = isagent;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }

    /**
     * All price and count fields in JobInfoBean are strings, including surplus_recruit_number, so
     * arithmetic needs parsing first; Integer.parseInt throws NumberFormatException on non-numeric
     * text.
     */
    public static class JobInfoBean implements Serializable {
        private String task_title;
        private String cost_accounting_type;
        private String price_wage;
        /**
         * price_wage and price_commission each sit next to a unit-name field below, but the
         * pairing exists only in the names, and nothing requires both halves to be set together.
         */
        private String price_commission;
        private String job_meter_unit_wage_name;
        private String job_meter_unit_commission_name;
        private String post_type;
        private String post_type_name;
        private String tip;
        /**
         * is_bear_service_charge is a string rather than a boolean, so callers must compare its
         * text.
         */
        private String is_bear_service_charge;
        private String surplus_recruit_number;
        /**
         * The job's user_id is stored independently of the outer employer_id and of every
         * UserInformation.userid.
         */
        private String user_id;

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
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

        public String getJob_meter_unit_wage_name() {
            return job_meter_unit_wage_name;
        }

        public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
            this.job_meter_unit_wage_name = job_meter_unit_wage_name;
        }

        public String getJob_meter_unit_commission_name() {
            return job_meter_unit_commission_name;
        }

        public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
            this.job_meter_unit_commission_name = job_meter_unit_commission_name;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public void setPost_type_name(String post_type_name) {
            this.post_type_name = post_type_name;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getIs_bear_service_charge() {
            return is_bear_service_charge;
        }

        public void setIs_bear_service_charge(String is_bear_service_charge) {
            this.is_bear_service_charge = is_bear_service_charge;
        }

        public String getSurplus_recruit_number() {
            return surplus_recruit_number;
        }

        public void setSurplus_recruit_number(String surplus_recruit_number) {
            this.surplus_recruit_number = surplus_recruit_number;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
