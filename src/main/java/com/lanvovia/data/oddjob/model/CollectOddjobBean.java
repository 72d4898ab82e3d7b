/*
 * Describes one job entry with text fields for titles, dates, prices and unit names, three boolean
 * flags and a list of ServicePeriodBean values, and its accessors store and return exactly what
 * they are given. Dates and prices stay strings, so ordering, range checks and arithmetic are left
 * to callers. It declares no serial version, so altering fields here or in the nested class
 * changes the computed one and stops older serialized data from loading.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class CollectOddjobBean implements Serializable {
    private String id;
    private boolean selector;
    /**
     * The accessor for is_valid is named isIs_valid, following the boolean convention on the full
     * field name, and like selector and showCb it reads false when never set.
     */
    private boolean is_valid;
    private String job_meter_unit_commission_name;
    private String job_meter_unit_wage_name;
    /**
     * Commission and wage prices are stored side by side, each with its own unit-name field, and
     * no method picks between them, so cost_accounting_type has no effect inside this class.
     */
    private String price_commission;
    private String price_wage;
    private boolean showCb;
    private String cost_accounting_type;
    private String end_date;
    private String service_charge;
    private String service_charge_meter_unit_name;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so edits made on
     * either side show on both. The field stays null until set, and serialization needs the list
     * implementation itself to be Serializable.
     */
    private List<CollectOddjobBean.ServicePeriodBean> service_period;
    private String service_title;
    private String start_date;
    private String task_title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public boolean isShowCb() {
        return showCb;
    }

    public void setShowCb(boolean showCb) {
        this.showCb = showCb;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getService_charge_meter_unit_name() {
        return service_charge_meter_unit_name;
    }

    public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }

    public List<CollectOddjobBean.ServicePeriodBean> getService_period() {
        return service_period;
    }

    public void setService_period(List<CollectOddjobBean.ServicePeriodBean> service_period) {
        this.service_period = service_period;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    /**
     * Declared static, so instances hold no reference to an enclosing CollectOddjobBean and can be
     * created and serialized on their own, each wrapping a single string value.
     */
    public static class ServicePeriodBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
