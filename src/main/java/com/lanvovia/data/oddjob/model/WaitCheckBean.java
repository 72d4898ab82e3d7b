/*
 * Holds one page of records as plain serializable data: a total kept as text and a list of
 * ListBean entries. Each entry is a flat set of string and int fields plus nested beans for
 * attendance, piecework, accounting and the two parties, and a list of buttons. No method computes
 * anything; every getter returns its field as stored and every setter replaces it, so the instance
 * is only as filled in as its callers leave it. The only value not fed in from outside is the
 * checked flag, which callers toggle through setChecked.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's shape. Adding, removing or retyping a field therefore changes that id and makes earlier
 * serialized copies unreadable.
 */
public class WaitCheckBean implements Serializable {
    /**
     * Kept as a String, not a number, so a caller doing arithmetic must parse it and handle null
     * or non-numeric text. It is set independently of list, and nothing here keeps it equal to
     * list.size().
     */
    private String total;
    /**
     * Null until setList is called; an empty page and an unset page look different (empty list
     * versus null), so readers should check for both.
     */
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored reference itself, so adding or removing items through it changes this
     * bean's list in place.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference with no copy or null check; later changes the caller
     * makes to that list show up here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested type, so it can be created without a WaitCheckBean instance. It must stay
     * Serializable for the outer list to serialize. Every field it holds must also be
     * Serializable, which is why each nested bean implements it, or serialization fails with
     * NotSerializableException.
     */
    public static class ListBean implements Serializable {
        /**
         * Null until setAccounting is called; getAccounting() does not create a default instance.
         */
        private AccountingBean accounting;
        private String id;
        private String order_id;
        private String job_id;
        private String agent_id;
        private String post_type;
        private String task_title;
        private String agent_client_type;
        private String day_date;
        private String start_time;
        private String end_time;
        private String work_address;
        private String work_shift;
        /**
         * The int fields status, status_pay, is_complete and stop default to 0 when never set. A 0
         * read back cannot be told apart from a value that was never supplied.
         */
        private int status;
        private int status_pay;
        private int is_complete;
        private String pay_batch_code;
        /**
         * Money amounts are Strings, so any sum or comparison must parse them first. Parsing
         * "1.50" with Integer.parseInt would throw, so a decimal-capable parse such as BigDecimal
         * is needed if they carry fractions.
         */
        private String amount;
        private String amount_employee;
        private String amount_agent;
        private String amount_sharer;
        private String cost_accounting_type;
        private int stop;
        /**
         * Text status kept alongside the int status; the two are stored separately and nothing
         * here keeps them consistent.
         */
        private String status_text;
        private AttendanceBean attendance;
        private PieceworkBean piecework;
        /**
         * Held by reference and null until setButtons is called; the element type's contents are
         * defined elsewhere.
         */
        private List<ButtonsBean> buttons;
        /**
         * A count stored as a String, so callers must parse it and treat null as unset rather than
         * zero.
         */
        private String unread_count;
        private EmployeeBean employee;
        private EmployerBean employer;
        /**
         * Unlike the other fields, this one starts false on every new instance and is changed only
         * through setChecked. Because it is non-transient it is written out with the rest of the
         * bean, so a deserialized copy keeps whatever checked state it had.
         */
        private boolean isChecked;

        /**
         * The is-prefixed boolean getter together with setChecked gives JavaBeans introspection a
         * property named "checked", not "isChecked".
         */
        public boolean isChecked() {
            return isChecked;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        /**
         * The parameter name differs from the field, so the bare assignment to isChecked needs no
         * this-qualifier; renaming the parameter to isChecked would silently assign the parameter
         * to itself.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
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

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getAgent_client_type() {
            return agent_client_type;
        }

        public void setAgent_client_type(String agent_client_type) {
            this.agent_client_type = agent_client_type;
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

        /**
         * Returns the raw int; its meaning is not mapped here, and status_text is the readable
         * form stored next to it.
         */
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

        /**
         * An int flag, 0 by default; any nonzero value reads as set only if the caller chooses to
         * test it that way, since no boolean view is offered.
         */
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount_employee() {
            return amount_employee;
        }

        public void setAmount_employee(String amount_employee) {
            this.amount_employee = amount_employee;
        }

        public String getAmount_agent() {
            return amount_agent;
        }

        public void setAmount_agent(String amount_agent) {
            this.amount_agent = amount_agent;
        }

        public String getAmount_sharer() {
            return amount_sharer;
        }

        public void setAmount_sharer(String amount_sharer) {
            this.amount_sharer = amount_sharer;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
        }

        /**
         * Plain int with default 0; no range is checked on set.
         */
        public int getStop() {
            return stop;
        }

        public void setStop(int stop) {
            this.stop = stop;
        }

        /**
         * Returns null if setAttendance was never called, so chained calls like
         * getAttendance().getStatus() need a null check first.
         */
        public AttendanceBean getAttendance() {
            return attendance;
        }

        public void setAttendance(AttendanceBean attendance) {
            this.attendance = attendance;
        }

        /**
         * Same null rule as the other nested getters: no lazy creation happens.
         */
        public AccountingBean getAccounting() {
            return accounting;
        }

        public void setAccounting(AccountingBean accounting) {
            this.accounting = accounting;
        }

        /**
         * Returns null until set; reading getPiecework().getSubmission_count() on an entry without
         * piecework data throws NullPointerException.
         */
        public PieceworkBean getPiecework() {
            return piecework;
        }

        public void setPiecework(PieceworkBean piecework) {
            this.piecework = piecework;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

        /**
         * Employee and employer are separate nested types with identical fields, so an instance of
         * one cannot be passed where the other is expected.
         */
        public EmployeeBean getEmployee() {
            return employee;
        }

        public void setEmployee(EmployeeBean employee) {
            this.employee = employee;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public void setEmployer(EmployerBean employer) {
            this.employer = employer;
        }

        /**
         * Returns the stored list itself; edits through it change this entry's buttons directly.
         */
        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        /**
         * All ten attendance fields are Strings, including the minute counts and yes/no flags. A
         * caller must parse late_minute or early_leave_minute before arithmetic, and must compare
         * is_late and similar flags as text.
         */
        public static class AttendanceBean implements Serializable {
            private String start_date_time;
            private String end_date_time;
            /**
             * Stored as text with no unit or format enforced here; parsing is left to the caller.
             */
            private String working_time;
            private String late_minute;
            /**
             * A flag held as a String rather than a boolean, so null, empty and any other text are
             * all possible values.
             */
            private String is_late;
            private String early_leave_minute;
            private String is_early_leave;
            private String fill_card_time;
            private String is_absenteeism;
            /**
             * Unlike ListBean's int status, this status is a String, so the two cannot be compared
             * directly without conversion.
             */
            private String status;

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

            public String getWorking_time() {
                return working_time;
            }

            public void setWorking_time(String working_time) {
                this.working_time = working_time;
            }

            public String getLate_minute() {
                return late_minute;
            }

            public void setLate_minute(String late_minute) {
                this.late_minute = late_minute;
            }

            public String getIs_late() {
                return is_late;
            }

            public void setIs_late(String is_late) {
                this.is_late = is_late;
            }

            public String getEarly_leave_minute() {
                return early_leave_minute;
            }

            public void setEarly_leave_minute(String early_leave_minute) {
                this.early_leave_minute = early_leave_minute;
            }

            public String getIs_early_leave() {
                return is_early_leave;
            }

            public void setIs_early_leave(String is_early_leave) {
                this.is_early_leave = is_early_leave;
            }

            public String getFill_card_time() {
                return fill_card_time;
            }

            public void setFill_card_time(String fill_card_time) {
                this.fill_card_time = fill_card_time;
            }

            public String getIs_absenteeism() {
                return is_absenteeism;
            }

            public void setIs_absenteeism(String is_absenteeism) {
                this.is_absenteeism = is_absenteeism;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Counts are ints that default to 0. A piecework entry with no submissions and one whose
         * counts were never set both read back as 0.
         */
        public static class PieceworkBean implements Serializable {
            /**
             * No relation between submission_count and acceptance_count is enforced; acceptance
             * can be set higher than submission.
             */
            private int submission_count;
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

        /**
         * Mixes types: wages and reward/punishment amounts are Strings, while most commission
         * fields are ints. A total built from them needs parsing on the String side and plain
         * arithmetic on the int side.
         */
        public static class AccountingBean implements Serializable {
            private String price_commission;
            private String reward;
            private String reward_desc;
            private String punishment;
            private String punishment_desc;
            private String wage_sys;
            /**
             * An int, so it defaults to 0 when unset and cannot hold a fractional value.
             */
            private int commission_sys;
            private String employee_wage;
            /**
             * The employee, agent and sharer commission fields are ints defaulting to 0, while
             * their matching wage fields are Strings defaulting to null.
             */
            private int employee_commission;
            private String agent_wage;
            private int agent_commission;
            private String sharer_wage;
            private int sharer_commission;
            /**
             * An int with default 0; its unit is not stated in this class.
             */
            private int insurance;
            private String inviter_wage;
            /**
             * Unlike the other commission fields, this one is a String, so code summing
             * commissions must parse it separately.
             */
            private String inviter_commission;
            /**
             * A confirmation flag kept as text; callers must decide which strings count as
             * confirmed.
             */
            private String is_confirm;
            /**
             * A time kept as an unparsed String; no format is checked on set.
             */
            private String confirm_time;

            public String getPrice_commission() {
                return price_commission;
            }

            public void setPrice_commission(String price_commission) {
                this.price_commission = price_commission;
            }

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

            public String getWage_sys() {
                return wage_sys;
            }

            public void setWage_sys(String wage_sys) {
                this.wage_sys = wage_sys;
            }

            public int getCommission_sys() {
                return commission_sys;
            }

            public void setCommission_sys(int commission_sys) {
                this.commission_sys = commission_sys;
            }

            public String getEmployee_wage() {
                return employee_wage;
            }

            public void setEmployee_wage(String employee_wage) {
                this.employee_wage = employee_wage;
            }

            public int getEmployee_commission() {
                return employee_commission;
            }

            public void setEmployee_commission(int employee_commission) {
                this.employee_commission = employee_commission;
            }

            public String getAgent_wage() {
                return agent_wage;
            }

            public void setAgent_wage(String agent_wage) {
                this.agent_wage = agent_wage;
            }

            public int getAgent_commission() {
                return agent_commission;
            }

            public void setAgent_commission(int agent_commission) {
                this.agent_commission = agent_commission;
            }

            public String getSharer_wage() {
                return sharer_wage;
            }

            public void setSharer_wage(String sharer_wage) {
                this.sharer_wage = sharer_wage;
            }

            public int getSharer_commission() {
                return sharer_commission;
            }

            public void setSharer_commission(int sharer_commission) {
                this.sharer_commission = sharer_commission;
            }

            public int getInsurance() {
                return insurance;
            }

            public void setInsurance(int insurance) {
                this.insurance = insurance;
            }

            public String getInviter_wage() {
                return inviter_wage;
            }

            public void setInviter_wage(String inviter_wage) {
                this.inviter_wage = inviter_wage;
            }

            public String getInviter_commission() {
                return inviter_commission;
            }

            public void setInviter_commission(String inviter_commission) {
                this.inviter_commission = inviter_commission;
            }

            public String getIs_confirm() {
                return is_confirm;
            }

            public void setIs_confirm(String is_confirm) {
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
         * Eight String fields with no validation. Both sex and gender are stored and nothing here
         * keeps them consistent.
         */
        public static class EmployeeBean implements Serializable {
            private String userid;
            private String nickname;
            private String sex;
            private String name;
            private String avatarpath;
            private String gender;
            /**
             * Stored as text, so numeric comparison needs a parse that handles null.
             */
            private String credit;
            private String clienttype;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatarpath() {
                return avatarpath;
            }

            public void setAvatarpath(String avatarpath) {
                this.avatarpath = avatarpath;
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

            public String getClienttype() {
                return clienttype;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }
        }

        /**
         * Field-for-field the same shape as EmployeeBean but a distinct class. A change to one is
         * not reflected in the other, and code that handles both must be written for each type.
         */
        public static class EmployerBean implements Serializable {
            private String userid;
            private String nickname;
            private String sex;
            private String name;
            private String avatarpath;
            private String gender;
            private String credit;
            /**
             * Same as the employee's clienttype: a String with no fixed set of values enforced
             * here.
             */
            private String clienttype;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatarpath() {
                return avatarpath;
            }

            public void setAvatarpath(String avatarpath) {
                this.avatarpath = avatarpath;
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

            public String getClienttype() {
                return clienttype;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }
        }
    }
}
