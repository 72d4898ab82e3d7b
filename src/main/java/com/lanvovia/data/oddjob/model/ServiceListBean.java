/*
 * Holds one entry of a service order list as a mutable bean: each field is a private String except
 * job_info, which nests a ServiceListJobinfo, and each has a plain getter and setter with no
 * checks, trimming or defaults. A getter returns exactly what was last set, so a field that was
 * never set reads as null. No field is derived from another. Setting status, for example, leaves
 * status_pay, is_complete and the other flags as they were, so callers must keep them consistent.
 * Both this class and the nested job type implement Serializable, so a whole entry with its job
 * details can go through Java serialization.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

//服务订单列表
public class ServiceListBean implements Serializable {

    /**
     * Flags such as this are text, not booleans, so callers must compare exact strings; no value
     * range is enforced.
     */
    private String active;
    /**
     * The only non-String field. It is stored and returned by reference, so changes made through
     * the returned object show up in this entry.
     */
    private ServiceListJobinfo job_info;
    /**
     * Times and dates here are unparsed Strings. Ordering them as text matches time order only
     * when every value shares one fixed-width format.
     */
    private String create_time;
    private String job_id;
    private String allowschedule;
    private String employer_id;
    private String employer_client_type;
    private String employee_id;
    private String employee_name;
    private String start_date;
    private String employee_client_type;
    private String end_date;
    private String work_address;
    /**
     * status and the status_ and is_ fields below are independent; nothing here derives one from
     * another.
     */
    private String status;
    private String status_cancel;
    private String status_pay;
    private String is_complete;
    private String is_end;
    private String is_pay;
    /**
     * id and _id are separate fields with separate accessors, and setting one never updates the
     * other.
     */
    private String id;
    private String stem_from;
    private String update_time;
    private String _id;

    /**
     * Returns null when no job info was set, so read nested fields only after a null check.
     */
    public ServiceListJobinfo getJob_info() {
        return job_info;
    }

    public void setJob_info(ServiceListJobinfo job_info) {
        this.job_info = job_info;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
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

    public String getAllowschedule() {
        return allowschedule;
    }

    public void setAllowschedule(String allowschedule) {
        this.allowschedule = allowschedule;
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

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_client_type() {
        return employee_client_type;
    }

    public void setEmployee_client_type(String employee_client_type) {
        this.employee_client_type = employee_client_type;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_cancel() {
        return status_cancel;
    }

    public void setStatus_cancel(String status_cancel) {
        this.status_cancel = status_cancel;
    }

    public String getStatus_pay() {
        return status_pay;
    }

    public void setStatus_pay(String status_pay) {
        this.status_pay = status_pay;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getStem_from() {
        return stem_from;
    }

    public void setStem_from(String stem_from) {
        this.stem_from = stem_from;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
