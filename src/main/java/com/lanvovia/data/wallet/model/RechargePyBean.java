/*
 * Serializable holder of eight String payment fields: the same seven that ThirdPayPyBean keeps,
 * plus achid. Each field is stored and returned through a plain getter and setter, is null until
 * set, and is never checked.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class RechargePyBean implements Serializable {
    /**
     * The one field ThirdPayPyBean does not have; the rest of the two types line up name for name.
     */
    private String achid;
    private String mch_id;
    private String nonce_str;
    private String orderid;
    private String prepay_id;
    private String returnurl;
    /**
     * Stored as received; nothing in this type builds or verifies the signature against the other
     * fields.
     */
    private String sign;
    /**
     * A String, so no time format or unit is enforced here.
     */
    private String time;

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
