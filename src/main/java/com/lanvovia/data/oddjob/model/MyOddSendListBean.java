/*
 * Holds a list response made of ListBean rows plus one ButtonDictBean, which groups button entries
 * into four lists keyed online, offline, reject and audit. Each button entry is an OnlineBean name
 * and incident pair. Each ListBean carries its own counters and may carry AdressUnreadBean
 * entries, each with its own unread count. Nothing computes or cross-checks these values; totals
 * such as total_unread are stored as supplied. Numeric and flag fields in ListBean are primitive
 * ints or a boolean, so an unset one reads as 0 or false and cannot be told apart from an explicit
 * 0 or false.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class MyOddSendListBean implements Serializable {
    /**
     * One dictionary for the whole response rather than one per row; it stays null until
     * setButton_dict runs.
     */
    private ButtonDictBean button_dict;
    private List<ListBean> list;

    public ButtonDictBean getButton_dict() {
        return button_dict;
    }

    public void setButton_dict(ButtonDictBean button_dict) {
        this.button_dict = button_dict;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this bean; it is
     * null if never set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All four lists hold OnlineBean elements whichever key they belong to, so a caller picks a
     * list by state and reads name and incident from each entry in the same way. Any list can be
     * null if its setter was never called.
     */
    public static class ButtonDictBean implements Serializable {
        private List<OnlineBean> online;
        private List<OnlineBean> offline;
        private List<OnlineBean> reject;
        private List<OnlineBean> audit;

        public List<OnlineBean> getOnline() {
            return online;
        }

        public void setOnline(List<OnlineBean> online) {
            this.online = online;
        }

        public List<OnlineBean> getOffline() {
            return offline;
        }

        public void setOffline(List<OnlineBean> offline) {
            this.offline = offline;
        }

        public List<OnlineBean> getReject() {
            return reject;
        }

        public void setReject(List<OnlineBean> reject) {
            this.reject = reject;
        }

        public List<OnlineBean> getAudit() {
            return audit;
        }

        public void setAudit(List<OnlineBean> audit) {
            this.audit = audit;
        }

        /**
         * A name and incident string pair with no validation; either field may be null, and
         * duplicate entries are kept as given.
         */
        public static class OnlineBean implements Serializable {
            private String name;
            private String incident;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIncident() {
                return incident;
            }

            public void setIncident(String incident) {
                this.incident = incident;
            }
        }

        /**
         * The same name and incident pair as OnlineBean, as a separate type that does not
         * implement Serializable.
         */
        public static class OfflineBean {
            private String name;
            private String incident;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIncident() {
                return incident;
            }

            public void setIncident(String incident) {
                this.incident = incident;
            }
        }

        /**
         * Another name and incident pair with the same shape as OfflineBean, also without
         * Serializable.
         */
        public static class RejectBean {
            private String name;
            private String incident;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIncident() {
                return incident;
            }

            public void setIncident(String incident) {
                this.incident = incident;
            }
        }

    }

    /**
     * Per-address entry held in ListBean.address_unread. The unread field is a primitive int, so a
     * missing value reads as 0, while address_index stays a String and needs Integer.parseInt for
     * numeric use, e.g. "2" gives 2.
     */
    public static class AdressUnreadBean implements Serializable {
        private String address_index;
        private int unread;
        private String work_address;
        private String detail_address;

        public String getAddress_index() {
            return address_index;
        }

        public void setAddress_index(String address_index) {
            this.address_index = address_index;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }
    }

    /**
     * One row of list. Counts, prices and status codes are ints that default to 0 when never set,
     * so 0 also stands for absent. Identifiers, times, names and texts are Strings that default to
     * null.
     */
    public static class ListBean implements Serializable {
        private String show_address;
        private String job_meter_unit_wage_name;
        private String cost_accounting_type_name;
        private String task_title;
        /**
         * price_wage and price_commission are ints, so they can hold only whole numbers; any
         * fraction has to be dropped or rounded by whatever fills them.
         */
        private int price_wage;
        private int price_commission;
        private int job_meter_unit_commission;
        private String job_meter_unit_commission_name;
        private String id;
        private String update_time;
        /**
         * unread_count, total_unread and address_count are each stored as supplied. Nothing here
         * sums the per-address unread values into a total or checks address_count against the size
         * of address_unread.
         */
        private int unread_count;
        private String post_type;
        private String cost_accounting_type;
        private String userid;
        private String province_name;
        private String city_name;
        private String area_name;
        private String village_name;
        private String work_address;
        private String detail_address;
        private int is_agent;
        /**
         * audit_status and exist_status are raw int codes. No mapping to text happens in this
         * class, and status_text is a separate field that is not derived from them.
         */
        private int audit_status;
        private int exist_status;
        private String reject_cause;
        private int employee_count;
        private String status_text;
        private String status_tag;
        private int total_unread;
        private int address_count;
        private String task_description;
        /**
         * The only boolean in the row; it defaults to false when never set.
         */
        private boolean is_buy_insurance;

        /**
         * Under JavaBeans naming, an is-prefixed getter for a boolean exposes the property
         * is_buy_insurance, which matches the setter below.
         */
        public boolean isIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(boolean is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public int getTotal_unread() {
            return total_unread;
        }

        public void setTotal_unread(int total_unread) {
            this.total_unread = total_unread;
        }

        public int getAddress_count() {
            return address_count;
        }

        public void setAddress_count(int address_count) {
            this.address_count = address_count;
        }

        /**
         * Reads the field declared a few lines below; Java allows a method to use a field declared
         * later in the class body.
         */
        public List<AdressUnreadBean> getAddress_unread() {
            return address_unread;
        }

        public void setAddress_unread(List<AdressUnreadBean> address_unread) {
            this.address_unread = address_unread;
        }

        /**
         * Its position after the accessors changes neither its default null nor how a binder
         * reaches it through the getter and setter.
         */
        private List<AdressUnreadBean> address_unread;

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
        }

        public String getShow_address() {
            return show_address;
        }

        public void setShow_address(String show_address) {
            this.show_address = show_address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public int getPrice_wage() {
            return price_wage;
        }

        public void setPrice_wage(int price_wage) {
            this.price_wage = price_wage;
        }

        public int getPrice_commission() {
            return price_commission;
        }

        public void setPrice_commission(int price_commission) {
            this.price_commission = price_commission;
        }

        public String getCost_accounting_type_name() {
            return cost_accounting_type_name;
        }

        public void setCost_accounting_type_name(String cost_accounting_type_name) {
            this.cost_accounting_type_name = cost_accounting_type_name;
        }

        public String getJob_meter_unit_wage_name() {
            return job_meter_unit_wage_name;
        }

        public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
            this.job_meter_unit_wage_name = job_meter_unit_wage_name;
        }

        public int getJob_meter_unit_commission() {
            return job_meter_unit_commission;
        }

        public void setJob_meter_unit_commission(int job_meter_unit_commission) {
            this.job_meter_unit_commission = job_meter_unit_commission;
        }

        public String getJob_meter_unit_commission_name() {
            return job_meter_unit_commission_name;
        }

        public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
            this.job_meter_unit_commission_name = job_meter_unit_commission_name;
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

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public int getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(int is_agent) {
            this.is_agent = is_agent;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public int getExist_status() {
            return exist_status;
        }

        public void setExist_status(int exist_status) {
            this.exist_status = exist_status;
        }

        /**
         * Returned as stored, with no link to audit_status; it may be null even when a status is
         * set.
         */
        public String getReject_cause() {
            return reject_cause;
        }

        public void setReject_cause(String reject_cause) {
            this.reject_cause = reject_cause;
        }

        public int getEmployee_count() {
            return employee_count;
        }

        public void setEmployee_count(int employee_count) {
            this.employee_count = employee_count;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getStatus_tag() {
            return status_tag;
        }

        public void setStatus_tag(String status_tag) {
            this.status_tag = status_tag;
        }
    }
}
