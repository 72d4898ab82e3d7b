/*
 * Holds one set of payment figures with a payee username and a payment id as plain Serializable
 * state. Each private field is read and written only through its own getter and setter, with no
 * checks, conversion or link between fields. Setters store whatever reference they are given, null
 * included, and an unset field reads as null.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class AccountCorderBean implements Serializable{

    /**
     * insurancefee : 19
     * achid : 5
     * totalfee : 0.01
     * paltincome : 0.01
     * punishment : 0
     * tips : 0
     * reward : 0
     */

    private String payeeUsername;
    /**
     * The amounts here, such as insurancefee, totalfee and paltincome, are kept as text like
     * "0.01", so any sum or comparison must parse them first; String comparison would rank "9"
     * above "19".
     */
    private String insurancefee;
    private String paymentid;
    private String achid;
    private String totalfee;
    private String paltincome;
    private String punishment;
    private String tips;
    private String reward;

    public String getPayeeUsername() {
        return payeeUsername;
    }

    public void setPayeeUsername(String payeeUsername) {
        this.payeeUsername = payeeUsername;
    }

    public String getInsurancefee() {
        return insurancefee;
    }

    public void setInsurancefee(String insurancefee) {
        this.insurancefee = insurancefee;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getPaltincome() {
        return paltincome;
    }

    public void setPaltincome(String paltincome) {
        this.paltincome = paltincome;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        this.punishment = punishment;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }


}
