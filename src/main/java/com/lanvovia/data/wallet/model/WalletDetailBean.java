/*
 * Serializable holder of five String values, stored and returned as given, each null until set.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class WalletDetailBean implements Serializable {
    /**
     * All amounts here are Strings, so no parsing, rounding or number format is applied by this
     * type.
     */
    private String insurancefee;
    private String palt;
    private String reward;
    private String tips;
    private String totalfee;

    public String getInsurancefee() {
        return insurancefee;
    }

    public void setInsurancefee(String insurancefee) {
        this.insurancefee = insurancefee;
    }

    public String getPalt() {
        return palt;
    }

    public void setPalt(String palt) {
        this.palt = palt;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }
}
