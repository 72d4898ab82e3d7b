/*
 * Describes one account transaction row as text fields plus a boolean selection flag that callers
 * can toggle. The string fields are filled only through setters and have no defaults, while
 * isSelect starts false, so a new row is unselected. No method converts or checks values, so
 * amounts and timestamps must be parsed by callers.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class InvoiceListBean implements Serializable {

    /**
     * showDate is stored separately and is not derived from ctime or mtime.
     */
    private String showDate;
    private String achid;// S---对应uc_account_trxhis表UUID
    /**
     * The amount is text; parse it before summing or comparing.
     */
    private String amount;//金额
    private String funddirectiontype;//资金流向类型对应uc_account_trxhis表direction字段（1:收益,2:保证金,3:提现,4:保险,5:企业补贴,6:提现创建,7:提现失败退款）
    private String funddirection;
    private String isallowset;
    private String trxtype;//对应uc_account_trxhis表trx_code
    private String trxtypename;
    /**
     * paystatus and paystatusname are set independently, so a code and its label can disagree if
     * only one is updated.
     */
    private String paystatus;
    private String paystatusname;
    private String orderid;
    private String ordersubject;
    /**
     * timespace is held as given; nothing here computes it from the timestamps.
     */
    private String timespace;
    private String ctime;//对应uc_account_trxhis表ctime
    private String mtime;

    /**
     * A flag with no counterpart in the text fields; it defaults to false and only setSelect
     * changes it.
     */
    private boolean isSelect = false;

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFunddirectiontype() {
        return funddirectiontype;
    }

    public void setFunddirectiontype(String funddirectiontype) {
        this.funddirectiontype = funddirectiontype;
    }

    public String getFunddirection() {
        return funddirection;
    }

    public void setFunddirection(String funddirection) {
        this.funddirection = funddirection;
    }

    public String getIsallowset() {
        return isallowset;
    }

    public void setIsallowset(String isallowset) {
        this.isallowset = isallowset;
    }

    public String getTrxtype() {
        return trxtype;
    }

    public void setTrxtype(String trxtype) {
        this.trxtype = trxtype;
    }

    public String getTrxtypename() {
        return trxtypename;
    }

    public void setTrxtypename(String trxtypename) {
        this.trxtypename = trxtypename;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getPaystatusname() {
        return paystatusname;
    }

    public void setPaystatusname(String paystatusname) {
        this.paystatusname = paystatusname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdersubject() {
        return ordersubject;
    }

    public void setOrdersubject(String ordersubject) {
        this.ordersubject = ordersubject;
    }

    public String getTimespace() {
        return timespace;
    }

    public void setTimespace(String timespace) {
        this.timespace = timespace;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns the same field as isSelect, so both accessors always agree.
     */
    public boolean getSelect() {
        return isSelect;
    }

    /**
     * Overwrites the flag; setting the same value twice has no further effect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
