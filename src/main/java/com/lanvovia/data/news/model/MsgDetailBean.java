/*
 * Holds one message's details as delivered in the payload of getHaveOrderMessageDetail:
 * identifiers, job and service text, pricing and units, dates, sender data, a status code with its
 * text, and the recipients with their read flags. It offers only plain get/set access with no
 * validation or derived values, so any parsing of prices or dates falls to callers. It and its
 * nested recipient type implement Serializable, so an instance can pass through Java serialization
 * when the list held in reviced is itself serializable.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class MsgDetailBean implements Serializable {
    /**
     * Recipients of the message, one RevicedBean each. The field stays null if it is never set.
     */
    private List<RevicedBean> reviced;

    /**
     * id and msgid are separate identifiers. Both are Strings, and neither is checked for
     * presence.
     */
    private String id;
    private String msgid;
    private String jobid;
    private String jobname;
    private String service_title;
    private String tags;
    /**
     * Named sbuject as it stands, and its getter and setter use the same spelling. Renaming it
     * means changing both accessors and any code that fills the field by name.
     */
    private String sbuject;
    private String msg;
    private String ctime;
    private String worktimeindex;
    private String update_time;
    private String sender_id;
    private String sender_client_type;
    private String msgtype;
    private String msgname;
    private String msgtname;
    private String msgotype;
    private String msgoname;
    private String clienttype;
    /**
     * The only primitive at this level. An unset status reads as 0, not null, so 0 cannot be told
     * apart from a missing value.
     */
    private int status;
    private String statusmsg;
    private String allowschedule;
    /**
     * Wage and commission amounts are kept as text. Their unit names sit in the job_meter_unit
     * fields below and are not combined with them here.
     */
    private String pricewage;
    private String pricecommission;
    private String cost_accounting_type;
    private String job_meter_unit_wage_name;
    private String job_meter_unit_commission_name;
    private String post_type;
    private String post_type_name;
    /**
     * Start and end dates are strings, with no parsing and no ordering check between them.
     */
    private String startdate;
    private String enddate;
    /**
     * Typed Object, unlike the other sender fields, so it may hold any value that was put in.
     * Readers must check its type before casting.
     */
    private Object sender_name;
    private String sender;
    private String jump_target;

    private String service_charge;//服务费
    /**
     * Unit name for service_charge, stored separately in the same way as the wage and commission
     * units.
     */
    private String service_charge_meter_unit_name;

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

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSbuject() {
        return sbuject;
    }

    public void setSbuject(String sbuject) {
        this.sbuject = sbuject;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtname() {
        return msgtname;
    }

    public void setMsgtname(String msgtname) {
        this.msgtname = msgtname;
    }

    public String getMsgotype() {
        return msgotype;
    }

    public void setMsgotype(String msgotype) {
        this.msgotype = msgotype;
    }

    public String getMsgoname() {
        return msgoname;
    }

    public void setMsgoname(String msgoname) {
        this.msgoname = msgoname;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    /**
     * Returns the raw code. Its matching text is in statusmsg, and nothing here keeps the two
     * consistent.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusmsg() {
        return statusmsg;
    }

    public void setStatusmsg(String statusmsg) {
        this.statusmsg = statusmsg;
    }

    public String getWorktimeindex() {
        return worktimeindex;
    }

    public void setWorktimeindex(String worktimeindex) {
        this.worktimeindex = worktimeindex;
    }

    public String getAllowschedule() {
        return allowschedule;
    }

    public void setAllowschedule(String allowschedule) {
        this.allowschedule = allowschedule;
    }

    public String getPricewage() {
        return pricewage;
    }

    public void setPricewage(String pricewage) {
        this.pricewage = pricewage;
    }

    public String getPricecommission() {
        return pricecommission;
    }

    public void setPricecommission(String pricecommission) {
        this.pricecommission = pricecommission;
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

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    /**
     * Hands back the Object as stored. A cast to String fails if a value of another type was set.
     */
    public Object getSender_name() {
        return sender_name;
    }

    public void setSender_name(Object sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_client_type() {
        return sender_client_type;
    }

    public void setSender_client_type(String sender_client_type) {
        this.sender_client_type = sender_client_type;
    }

    public String getMsgname() {
        return msgname;
    }

    public void setMsgname(String msgname) {
        this.msgname = msgname;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<RevicedBean> getReviced() {
        return reviced;
    }

    /**
     * Keeps the given reference rather than copying it, so later changes by the caller are visible
     * here.
     */
    public void setReviced(List<RevicedBean> reviced) {
        this.reviced = reviced;
    }

    /**
     * One recipient of the message, holding a user id, client type and read state.
     */
    public static class RevicedBean implements Serializable {
        private String userid;
        private String clienttype;
        /**
         * Read state held as an int. An unset value reads as 0.
         */
        private int isread;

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

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }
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
}
