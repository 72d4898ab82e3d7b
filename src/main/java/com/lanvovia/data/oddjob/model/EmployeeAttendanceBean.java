/*
 * Holds one employee's payable total and a list of per-day work records as plain serializable
 * beans, filled through the setters by a JSON mapper or by Java serialization and read back
 * through the getters. Each day record can carry three nested objects: clock-in attendance, wage
 * accounting and piecework acceptance counts. No method computes anything, and each getter returns
 * what the last setter stored. Unset object and string fields stay null and unset ints stay 0. No
 * code links payable_amount to the daily amounts, so a caller that needs a total must add them up
 * itself.
 */
package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type also implements Serializable, so a bean whose list holds day records with
 * attendance, accounting and piecework objects can go through Java serialization as long as the
 * List passed to setList is itself serializable, as ArrayList is.
 */
public class EmployeeAttendanceBean implements Serializable {

    /**
     * 应付金额
     */
    private String payable_amount;

    /**
     * 每日工资明细列表
     */
    private List<ListBean> list;

    /**
     * payable_amount stays text exactly as received, so callers that add or compare it must parse
     * it first; it is null when the key was absent.
     */
    public String getPayable_amount() {
        return payable_amount;
    }

    public void setPayable_amount(String payable_amount) {
        this.payable_amount = payable_amount;
    }

    /**
     * Returns the same list reference given to setList, so changes made through it show in this
     * bean; it is null when no list was set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One day's work record. The accessors keep the underscores of the keys they carry, for
     * example getOrder_id for order_id, and each one only stores or returns its field.
     */
    public static class ListBean implements Serializable {
        /**
         * id : 615075c39f05e16a105b82b2
         * order_id : 6150740aa2fd17c882629cf0
         * job_id : 614fe9de3512eeb6ce645482
         * employer_id : 000000000000000000000001
         * employer_client_type : Android
         * employee_id : 000000000000000000000002
         * employee_client_type : IOS
         * day_date : 2021-09-29
         * start_time : 09:20
         * end_time : 11:30
         * work_shift : 上午班
         * work_address : 北京朝阳区
         * status : 0
         * status_pay : 1
         * is_complete : 1
         * pay_batch_code :
         * amount : 10000
         * cost_accounting_type : once_a_day
         */
        private String id;
        /**
         * The order, job, employer and employee identifiers are opaque strings that no code here
         * parses or checks.
         */
        private String order_id;
        private String job_id;
        private String employer_id;
        private String employer_client_type;
        private String employee_id;
        private String employee_client_type;
        /**
         * Dates and times stay strings. Comparing "09:20" with "11:30" as text gives the right
         * order only while both keep zero-padded HH:mm form; "9:20" would sort after "11:30".
         */
        private String day_date;
        private String start_time;
        private String end_time;
        private String work_shift;
        private String work_address;
        /**
         * The int flags default to 0 when their keys are missing, so a missing status reads the
         * same as an explicit 0.
         */
        private int status;
        private int status_pay;
        private int is_complete;
        private String pay_batch_code;
        /**
         * _id and id are separate fields and nothing copies one into the other, so a record can
         * carry either, both or neither.
         */
        private String _id;
        private String status_text;
        /**
         * amount is a whole-number int while payable_amount on the outer bean is text, so adding
         * the two requires converting one of them.
         */
        private int amount;
        private String cost_accounting_type;
        /**
         * attendance, accounting and piecework stay null when their objects are absent, so callers
         * must check for null before reading their fields.
         */
        private AttendanceBean attendance;
        private AccountingBean accounting;
        //计件对象
        private PieceworkBean piecework;

        /**
         * status_text is a label stored beside the numeric status; the bean never derives one from
         * the other, so they can disagree if only one is set.
         */
        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * The explicit name binds this accessor pair to the _id key and keeps it apart from the id
         * property handled by getId and setId.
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
         * Returns the stored int unchanged, with no unit conversion.
         */
        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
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
         * One day's clock records. Each minute count and its matching flag are set independently,
         * as with early_leave_minute 49 beside is_early_leave 1. A call that stores 0 minutes with
         * a flag of 1 is accepted as well.
         */
        public static class AttendanceBean implements Serializable {
            /**
             * start_date_time : 2021-09-29 09:16:32
             * end_date_time : 2021-09-29 11:30:50
             * late_minute : 0
             * is_late : 0
             * early_leave_minute : 49
             * is_early_leave : 1
             * fill_card_time : 2021-09-29 00:00:00
             * is_absenteeism : 0
             * status : 1
             */
            private String start_date_time;
            private String end_date_time;
            private int late_minute;
            private int is_late;
            private int early_leave_minute;
            private int is_early_leave;
            /**
             * fill_card_time is text like the other timestamps and stays null when absent.
             */
            private String fill_card_time;
            private int is_absenteeism;
            /**
             * This status belongs to the attendance object and is separate from the status field
             * of the enclosing day record.
             */
            private int status;

            public String getStart_date_time() {
                return start_date_time;
            }

            public void setStart_date_time(String start_date_time) {
                this.start_date_time = start_date_time;
            }

            public String getEnd_date_time() {
                return end_date_time;
            }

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
         * Wage figures for one day. Reward and punishment are strings, while the system wage and
         * commission are ints.
         */
        public static class AccountingBean implements Serializable {
            /**
             * reward : 0.00
             * reward_desc :
             * punishment : 0.00
             * punishment_desc :
             * wage_sys : 10000.00
             * commission_sys : 0.00
             * is_confirm : 0
             * confirm_time :
             */
            private String reward;
            private String reward_desc;
            private String punishment;
            private String punishment_desc;
            /**
             * A net figure needs reward and punishment parsed from text before they can be
             * combined with these int fields.
             */
            private int wage_sys;
            private int commission_sys;
            /**
             * is_confirm reads 0 when absent, and confirm_time stays null until a setter stores
             * it.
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

            public int getWage_sys() {
                return wage_sys;
            }

            public void setWage_sys(int wage_sys) {
                this.wage_sys = wage_sys;
            }

            public int getCommission_sys() {
                return commission_sys;
            }

            public void setCommission_sys(int commission_sys) {
                this.commission_sys = commission_sys;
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
         * Piecework results for one day. acceptance_desc is text stored beside the counts and is
         * not built from them.
         */
        public static class PieceworkBean implements Serializable {
            /**
             * submission_count : 10
             * acceptance_count : 5
             * acceptance_desc : 5 个验收不通过
             */
            private int submission_count;
            /**
             * Nothing checks that acceptance_count is at most submission_count; any pair of ints
             * is stored as given.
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

            public String getAcceptance_desc() {
                return acceptance_desc;
            }

            public void setAcceptance_desc(String acceptance_desc) {
                this.acceptance_desc = acceptance_desc;
            }
        }
    }
}
