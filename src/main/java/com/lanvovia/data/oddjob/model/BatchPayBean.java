/*
 * Describes one payment entry as Serializable data: mostly text fields, one int countdown, and a
 * nested FeeDetailBean holding two fee parts. Each accessor reads or writes only its own field, so
 * no total is computed here; totalfee, amount and insurancefee are stored as given and may
 * disagree with one another. Unset objects read as null, and countdown reads as 0.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class BatchPayBean implements Serializable{

    /**
     * achid : 5
     * orderid : 234567345
     * awaitpayisoverdue : false
     * paymenttype : alpals
     * amount : ￥123.0
     * palt : 50元代金券(满减)
     * tips : 物质奖励:12.0,精神奖励:用户满意度评价:几颗星以上
     * insurancefee : 2
     * fee_detail : {"percentfour":"2","percentten":"0"}
     * totalfee : 135.00
     * paystatus : T
     * countdown : 221720698
     * ctime : 2017-05-05 17:51:42
     * mtime : 2017-05-05 17:51:42
     */

    private String achid;
    private String orderid;
    /**
     * awaitpayisoverdue is a String even though the sample shows false, so callers must compare
     * text such as "false" rather than test a boolean; a null value matches neither "true" nor
     * "false".
     */
    private String awaitpayisoverdue;
    private String payeename;
    private String paymenttype;
    /**
     * amount keeps its currency sign, as in "￥123.0", so the sign must be stripped before parsing,
     * unlike totalfee values such as "135.00".
     */
    private String amount;
    private String palt;
    private String tips;
    private String insurancefee;
    /**
     * fee_detail stays null until it is set, so getFee_detail().getPercentfour() throws
     * NullPointerException on a bean that never received one.
     */
    private FeeDetailBean fee_detail;
    private String totalfee;
    private String paystatus;
    /**
     * countdown is an int and so tops out at 2147483647; the sample 221720698 fits with about a
     * tenfold margin, and an unset bean reports 0.
     */
    private int countdown;
    private String ctime;
    private String mtime;

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAwaitpayisoverdue() {
        return awaitpayisoverdue;
    }

    public void setAwaitpayisoverdue(String awaitpayisoverdue) {
        this.awaitpayisoverdue = awaitpayisoverdue;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPalt() {
        return palt;
    }

    public void setPalt(String palt) {
        this.palt = palt;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getInsurancefee() {
        return insurancefee;
    }

    public void setInsurancefee(String insurancefee) {
        this.insurancefee = insurancefee;
    }

    public FeeDetailBean getFee_detail() {
        return fee_detail;
    }

    public void setFee_detail(FeeDetailBean fee_detail) {
        this.fee_detail = fee_detail;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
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

    /**
     * Holds two text fee parts that are neither parsed nor summed here, so a caller adding
     * percentfour "2" and percentten "0" must convert both first.
     */
    public static class FeeDetailBean implements Serializable{
        /**
         * percentfour : 2
         * percentten : 0
         */

        private String percentfour;
        private String percentten;

        public String getPercentten() {
            return percentten;
        }

        public void setPercentten(String percentten) {
            this.percentten = percentten;
        }

        public String getPercentfour() {
            return percentfour;
        }

        public void setPercentfour(String percentfour) {
            this.percentfour = percentfour;
        }
    }


}
