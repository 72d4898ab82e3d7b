/*
 * Models one day's order in a list of daily wage orders. It is laid out like a day record of the
 * employee attendance bean, but it holds money as doubles, splits the amount between employee and
 * agent, and adds a status label and a list of buttons. JSON mapping or Java serialization fills
 * the fields through the setters, and each getter returns the stored value with no computation.
 * The nested attendance object accepts two spellings of its start and end time keys and keeps each
 * spelling in its own field. The accounting object adds employee and agent shares next to the
 * system wage and commission.
 */
package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 每日工资的订单列表
 */
public class EmployeeAttendanceChildOrderBean implements Serializable {

    /**
     * _id : 61ac09df51eac47c877ef352
     * id : 61ace65aac5af5407668c302
     * order_id : 61ac035551eac47c877ef346
     * job_id : 61ac00b751eac47c877ef33e
     * employer_id : 000000000000000000000001
     * employer_client_type : Android
     * employee_id : 000000000000000000000002
     * employee_client_type : IOS
     * day_date : 2021-12-10
     * start_time : 09:50
     * end_time : 10:48
     * work_shift : 上午班
     * work_address : 【西藏自治区】【那曲地区】
     * status : 9
     * status_pay : 1
     * is_complete : 1
     * pay_batch_code :
     * amount : 981
     * cost_accounting_type : once_a_day
     * attendance : {"start_date_time":"2021-12-11 09:51:32","end_date_time":"2021-12-11 10:48:51","late_minute":0,"is_late":0,"early_leave_minute":41,"is_early_leave":1,"fill_card_time":"2021-12-14 16:35:20","is_absenteeism":0,"status":10}
     * accounting : {"reward":"0.00","reward_desc":"","punishment":"0.00","punishment_desc":"","wage_sys":"987.00","commission_sys":"6.00","employee_wage":"981.00","employee_commission":"6.00","agent_wage":"0.00","agent_commission":"0.00","is_confirm":1,"confirm_time":"2021-12-15 00:00:00"}
     * piecework : {"submission_count":0,"acceptance_count":0,"acceptance_desc":"0 个验收不通过"}
     * status_text : 打卡异常
     * buttons : [{"type":1,"text":"查看详情","data":{}},{"type":2,"text":"查看工作单","data":{}},{"type":3,"text":"查看工资单","data":{}}]
     */
    private String _id;
    /**
     * id and _id are independent fields; a payload may fill either one, both or neither, and no
     * code copies between them.
     */
    private String id;
    private String order_id;
    private String job_id;
    private String employer_id;
    private String employer_client_type;
    private String employee_id;
    private String employee_client_type;
    /**
     * Day, start and end values stay text as received; this class does no parsing or range checks.
     */
    private String day_date;
    private String start_time;
    private String end_time;
    private String work_shift;
    private String work_address;
    /**
     * The numeric status and status_text are stored side by side, for example 9 beside a label; no
     * code maps one to the other.
     */
    private int status;
    private int status_pay;
    private int is_complete;
    private String pay_batch_code;
    /**
     * amount is a double here but an int in the employee attendance day record, so moving a value
     * between the two needs a conversion, and an int cast drops fractions (981.5 becomes 981).
     */
    private double amount;
    private String cost_accounting_type;
    private AttendanceBean attendance;
    private AccountingBean accounting;
    private PieceworkBean piecework;
    /**
     * amount_employee and amount_agent are separate shares. Nothing checks that they add up to
     * amount, so 981 splits as 981 plus 0 only if the payload says so.
     */
    private double amount_employee;
    private String status_text;
    /**
     * buttons holds the list exactly as set, or null when the key was absent.
     */
    private List<ButtonsBean> buttons;

    public double getAmount_employee() {
        return amount_employee;
    }

    public void setAmount_employee(double amount_employee) {
        this.amount_employee = amount_employee;
    }

    /**
     * The field this reads is declared below the accessors, which Java allows anywhere in the
     * class body; it reads 0.0 when never set.
     */
    public double getAmount_agent() {
        return amount_agent;
    }

    public void setAmount_agent(double amount_agent) {
        this.amount_agent = amount_agent;
    }

    /**
     * Absent from the payload, this share stays 0.0, which looks the same as an explicit zero
     * share.
     */
    private double amount_agent;

    /**
     * The explicit key keeps this pair bound to _id, separate from the id property served by getId
     * and setId.
     */
    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    @JSONField(name = "_id")
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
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

    public String getDay_date() {
        return day_date;
    }

    public void setDay_date(String day_date) {
        this.day_date = day_date;
    }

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

    public String getWork_shift() {
        return work_shift;
    }

    public void setWork_shift(String work_shift) {
        this.work_shift = work_shift;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus_pay() {
        return status_pay;
    }

    public void setStatus_pay(int status_pay) {
        this.status_pay = status_pay;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public String getPay_batch_code() {
        return pay_batch_code;
    }

    public void setPay_batch_code(String pay_batch_code) {
        this.pay_batch_code = pay_batch_code;
    }

    /**
     * Returns the stored double unchanged; no rounding is applied here.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public AttendanceBean getAttendance() {
        return attendance;
    }

    public void setAttendance(AttendanceBean attendance) {
        this.attendance = attendance;
    }

    public AccountingBean getAccounting() {
        return accounting;
    }

    public void setAccounting(AccountingBean accounting) {
        this.accounting = accounting;
    }

    public PieceworkBean getPiecework() {
        return piecework;
    }

    public void setPiecework(PieceworkBean piecework) {
        this.piecework = piecework;
    }

    /**
     * Returns the label as stored; it is null when the payload has no status_text.
     */
    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Returns the same list reference that setButtons stored, so changes made through it show in
     * this bean.
     */
    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * Like the nested types in EmployeeAttendanceBean, this implements Serializable, so Java
     * serialisation of an outer bean with a non-null attendance works.
     */
    public static class AttendanceBean implements Serializable {
        /**
         * start_date_time : 2021-12-11 09:51:32
         * end_date_time : 2021-12-11 10:48:51
         * late_minute : 0
         * is_late : 0
         * early_leave_minute : 41
         * is_early_leave : 1
         * fill_card_time : 2021-12-14 16:35:20
         * is_absenteeism : 0
         * status : 10
         */
        private String start_date_time;
        /**
         * Two independent pairs hold the start and end times, one for each key spelling. A payload
         * that uses start_datetime fills only getStart_datetime, and getStart_date_time stays
         * null, so readers must check both pairs.
         */
        private String end_date_time;

        private String start_datetime;
        private String end_datetime;

        private int late_minute;
        private int is_late;
        private int early_leave_minute;
        private int is_early_leave;
        /**
         * fill_card_time is text and stays null until set.
         */
        private String fill_card_time;
        private int is_absenteeism;
        /**
         * This is the attendance status, for example 10, and is separate from the outer record's
         * status, for example 9.
         */
        private int status;

        /**
         * Each accessor is pinned to its exact key spelling, so the start_datetime and
         * start_date_time keys land in separate fields and are never merged.
         */
        @JSONField(name = "start_datetime")
        public String getStart_datetime() {
            return start_datetime;
        }

        @JSONField(name = "start_datetime")
        public void setStart_datetime(String start_datetime) {
            this.start_datetime = start_datetime;
        }

        @JSONField(name = "end_datetime")
        public String getEnd_datetime() {
            return end_datetime;
        }

        @JSONField(name = "end_datetime")
        public void setEnd_datetime(String end_datetime) {
            this.end_datetime = end_datetime;
        }

        @JSONField(name = "start_date_time")
        public String getStart_date_time() {
            return start_date_time;
        }

        @JSONField(name = "start_date_time")
        public void setStart_date_time(String start_date_time) {
            this.start_date_time = start_date_time;
        }

        @JSONField(name = "end_date_time")
        public String getEnd_date_time() {
            return end_date_time;
        }

        @JSONField(name = "end_date_time")
        public void setEnd_date_time(String end_date_time) {
            this.end_date_time = end_date_time;
        }

        public int getLate_minute() {
            return late_minute;
        }

        public void setLate_minute(int late_minute) {
            this.late_minute = late_minute;
        }

        public int getIs_late() {
            return is_late;
        }

        public void setIs_late(int is_late) {
            this.is_late = is_late;
        }

        public int getEarly_leave_minute() {
            return early_leave_minute;
        }

        public void setEarly_leave_minute(int early_leave_minute) {
            this.early_leave_minute = early_leave_minute;
        }

        public int getIs_early_leave() {
            return is_early_leave;
        }

        public void setIs_early_leave(int is_early_leave) {
            this.is_early_leave = is_early_leave;
        }

        public String getFill_card_time() {
            return fill_card_time;
        }

        public void setFill_card_time(String fill_card_time) {
            this.fill_card_time = fill_card_time;
        }

        public int getIs_absenteeism() {
            return is_absenteeism;
        }

        public void setIs_absenteeism(int is_absenteeism) {
            this.is_absenteeism = is_absenteeism;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * This implements Serializable, for the same reason noted on AttendanceBean. Money
     * fields are doubles, so values such as "987.00" parse to 987.0 and are subject to binary
     * floating-point rounding.
     */
    public static class AccountingBean implements Serializable {
        /**
         * reward : 0.00
         * reward_desc :
         * punishment : 0.00
         * punishment_desc :
         * wage_sys : 987.00
         * commission_sys : 6.00
         * employee_wage : 981.00
         * employee_commission : 6.00
         * agent_wage : 0.00
         * agent_commission : 0.00
         * is_confirm : 1
         * confirm_time : 2021-12-15 00:00:00
         */

        private String reward;
        /**
         * reward and punishment stay strings while the wage fields are doubles, so a net figure
         * needs both strings parsed first.
         */
        private String reward_desc;
        private String punishment;
        private String punishment_desc;
        private double wage_sys;
        private double commission_sys;
        /**
         * These are the employee and agent shares of the system wage and commission. In the
         * sample, 981 wage plus 6 commission gives 987, which matches wage_sys, but no code
         * enforces that sum.
         */
        private double employee_wage;
        private double employee_commission;
        private double agent_wage;
        private double agent_commission;
        /**
         * is_confirm reads 0 when absent, and confirm_time stays null until it is set.
         */
        private int is_confirm;
        private String confirm_time;

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getPunishment() {
            return punishment;
        }

        public void setPunishment(String punishment) {
            this.punishment = punishment;
        }

        public String getPunishment_desc() {
            return punishment_desc;
        }

        public void setPunishment_desc(String punishment_desc) {
            this.punishment_desc = punishment_desc;
        }

        public double getWage_sys() {
            return wage_sys;
        }

        public void setWage_sys(double wage_sys) {
            this.wage_sys = wage_sys;
        }

        public double getCommission_sys() {
            return commission_sys;
        }

        public void setCommission_sys(double commission_sys) {
            this.commission_sys = commission_sys;
        }

        public double getEmployee_wage() {
            return employee_wage;
        }

        public void setEmployee_wage(double employee_wage) {
            this.employee_wage = employee_wage;
        }

        public double getEmployee_commission() {
            return employee_commission;
        }

        public void setEmployee_commission(double employee_commission) {
            this.employee_commission = employee_commission;
        }

        public double getAgent_wage() {
            return agent_wage;
        }

        public void setAgent_wage(double agent_wage) {
            this.agent_wage = agent_wage;
        }

        public double getAgent_commission() {
            return agent_commission;
        }

        public void setAgent_commission(double agent_commission) {
            this.agent_commission = agent_commission;
        }

        public int getIs_confirm() {
            return is_confirm;
        }

        public void setIs_confirm(int is_confirm) {
            this.is_confirm = is_confirm;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }
    }

    /**
     * This implements Serializable, like the other nested types in this class.
     */
    public static class PieceworkBean implements Serializable {
        /**
         * submission_count : 0
         * acceptance_count : 0
         * acceptance_desc : 0 个验收不通过
         */

        private int submission_count;
        /**
         * The two counts are stored as given, with no check that acceptance_count stays at or
         * below submission_count.
         */
        private int acceptance_count;
        private String acceptance_desc;

        public int getSubmission_count() {
            return submission_count;
        }

        public void setSubmission_count(int submission_count) {
            this.submission_count = submission_count;
        }

        public int getAcceptance_count() {
            return acceptance_count;
        }

        public void setAcceptance_count(int acceptance_count) {
            this.acceptance_count = acceptance_count;
        }

        /**
         * acceptance_desc is a text summary stored beside the counts; any agreement between the
         * two depends on the payload.
         */
        public String getAcceptance_desc() {
            return acceptance_desc;
        }

        public void setAcceptance_desc(String acceptance_desc) {
            this.acceptance_desc = acceptance_desc;
        }
    }

}
