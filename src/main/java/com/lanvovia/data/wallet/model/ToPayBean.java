/*
 * Holds the cost breakdown for one payment: a total, fee and penalty parts, order and merchant
 * ids, and the payee name, all as text that is null until set.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class ToPayBean implements Serializable {
    //合计费用
    private String allmoney;
    //平台费
    private String pingtaifei;
    //违约金
    private String punishment;
    /**
     * tips, baochou and baoxian are stored as the text given, null until set.
     */
    private String tips;
    private String baochou;
    private String baoxian;
    private String orderid;
    /**
     * mch_id and payeeUsername go with orderid but are set separately; nothing checks that they
     * match.
     */
    private String mch_id;
    private String payeeUsername;

    public String getPayeeUsername() {
        return payeeUsername;
    }

    public void setPayeeUsername(String payeeUsername) {
        this.payeeUsername = payeeUsername;
    }

    public String getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(String baoxian) {
        this.baoxian = baoxian;
    }

    public String getBaochou() {
        return baochou;
    }

    public void setBaochou(String baochou) {
        this.baochou = baochou;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        this.punishment = punishment;
    }

    public String getPingtaifei() {
        return pingtaifei;
    }

    public void setPingtaifei(String pingtaifei) {
        this.pingtaifei = pingtaifei;
    }

    public String getAllmoney() {
        return allmoney;
    }

    /**
     * allmoney is not computed from the parts; it holds whatever was set, so it need not equal
     * their sum.
     */
    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }
}
