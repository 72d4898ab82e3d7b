/*
 * Holds one JPush message's extra JSON, which DlgJPushReceiver parses with fastjson and passes to
 * PushAndSystemMsgSkip. Field names match the JSON keys exactly, underscores included, so renaming
 * a field or its accessor changes which key fills it. Keys missing from the JSON leave String and
 * Object fields null and int fields 0, and nothing here checks values or ties related fields
 * together. The nested JobTimeBean models one element of the job_time array.
 */
package com.lanvovia.appdlg.jpush.bean;

import java.util.List;

/**
 * 极光推送实体类
 */
public class JPushBean {

    /**
     * 类型[0：推送职位，1：职位状态改变，2：简历状态改变，3：后台推送，4：系统消息，5：报名任务，6：被请回]
     */
    private String clienttype;
    /**
     * Filled from the jump_target key; it is null when the push omits it, so readers must handle
     * null.
     */
    private String jump_target;
    /**
     * 消息id
     */
    private String msgid;

    /**
     * 从模版匹配出来的job_meter_unit_commission_name
     */
    private String job_meter_unit_commission_name;
    /**
     * Filled from its own key; it is stored as text and never derived from the other unit-name
     * fields.
     */
    private String job_meter_unit_wage_name;
    private String jobname;
    /**
     * Prices are kept as Strings, so any arithmetic must parse them and cope with null or
     * non-numeric text.
     */
    private String pricecommission;
    private String pricewage;
    /**
     * 服务商名称
     */
    private String service_title;
    /**
     * 发布时间
     */
    private String update_time;

    /**
     * 结算周期
     */
    private String service_charge_meter_unit_name;

    /**
     * [服务商id]
     */
    private String employer_id;

    /**
     * [职类id]
     */
    private String post_type;

    /**
     * [职类名称]
     */
    private String post_type_name;

    /**
     * 用工时间
     */
    private List<JobTimeBean> job_time;

    /**
     * Stored independently of the int service_mode below; nothing keeps the two consistent.
     */
    private String service_mode_name;

    /**
     * 开始时间
     */
    private String startdate;

    /**
     * 结束时间
     */
    private String enddate;

    /**
     * [职位名称]
     */
    private String employeename;

    /**
     * [工作地点]
     */
    private String service_address;

    /**
     * [结算方式(计时计件)]
     */
    private String cost_accounting_type;

    /**
     * Typed as Object, so fastjson stores whatever JSON type arrives, such as a String, a number
     * or a JSONObject, and callers must check the type before casting.
     */
    private Object sharerid;

    /**
     * The "_id" key is separate from "id" below; neither fills the other.
     */
    private String _id;
    /**
     * 求职意向id
     */
    private String employeeid;
    /**
     * [计量单位]
     */
    private String service_charge_meter_unit;
    /**
     * [服务模式 1 计件  2 计时]
     */
    private int service_mode;
    /**
     * [求职意向id]
     */
    private String id;

    /**
     * "job_id" and "jobid" are separate keys with separate accessors; a push may set only one of
     * them.
     */
    private String job_id;
    /**
     * [职位id]
     */
    private String jobid;
    /**
     * 开始日期
     */
    private String start_date;

    /**
     * Like sharerid, this holds whatever JSON type arrives and needs a type check before use.
     */
    private Object sharerclienttype;
    /**
     * 求职id
     */
    private String userid;

    /**
     * Kept as raw text, with no flag or boolean conversion applied.
     */
    private String allowschedule;

    /**
     * [费用 - 佣金]
     */
    private String service_charge;

    /**
     * Stored as text despite the name, so numeric use needs parsing.
     */
    private String worktimeindex;

    private String employeeidclienttype;

    /**
     * "end_date" and "enddate", like "start_date" and "startdate", are separate keys, so both
     * forms can be present and disagree.
     */
    private String end_date;

    /**
     * An int that defaults to 0 when the key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    private int task_type;

    private String task_id;

    /**
     * Accessors read and write fields directly, with no validation or conversion; fastjson uses
     * the setters to fill the bean during parseObject.
     */
    public String getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAllowschedule() {
        return allowschedule;
    }

    public void setAllowschedule(String allowschedule) {
        this.allowschedule = allowschedule;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getEmployeeidclienttype() {
        return employeeidclienttype;
    }

    public void setEmployeeidclienttype(String employeeidclienttype) {
        this.employeeidclienttype = employeeidclienttype;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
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

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJump_target() {
        return jump_target;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getPricecommission() {
        return pricecommission;
    }

    public void setPricecommission(String pricecommission) {
        this.pricecommission = pricecommission;
    }

    public String getPricewage() {
        return pricewage;
    }

    public void setPricewage(String pricewage) {
        this.pricewage = pricewage;
    }

    /**
     * Returns the raw Object that fastjson stored, without conversion.
     */
    public Object getSharerclienttype() {
        return sharerclienttype;
    }

    public void setSharerclienttype(Object sharerclienttype) {
        this.sharerclienttype = sharerclienttype;
    }

    public Object getSharerid() {
        return sharerid;
    }

    public void setSharerid(Object sharerid) {
        this.sharerid = sharerid;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getWorktimeindex() {
        return worktimeindex;
    }

    public void setWorktimeindex(String worktimeindex) {
        this.worktimeindex = worktimeindex;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getService_address() {
        return service_address;
    }

    public void setService_address(String service_address) {
        this.service_address = service_address;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getService_charge_meter_unit() {
        return service_charge_meter_unit;
    }

    public void setService_charge_meter_unit(String service_charge_meter_unit) {
        this.service_charge_meter_unit = service_charge_meter_unit;
    }

    public String getService_charge_meter_unit_name() {
        return service_charge_meter_unit_name;
    }

    public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }

    public int getService_mode() {
        return service_mode;
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public String getService_mode_name() {
        return service_mode_name;
    }

    public void setService_mode_name(String service_mode_name) {
        this.service_mode_name = service_mode_name;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this bean.
     */
    public List<JobTimeBean> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<JobTimeBean> job_time) {
        this.job_time = job_time;
    }

    /**
     * This accessor pair carries the underscore key name, so it must keep the field's exact
     * spelling.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns 0 both for an explicit 0 and for a missing key.
     */
    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }


    /**
     * Static so fastjson can create one per job_time array element without an enclosing JPushBean
     * instance.
     */
    public static class JobTimeBean {

        /**
         * Times are kept as the text the JSON supplies, with no format checks or parsing.
         */
        private String end_time;
        private String start_time;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
