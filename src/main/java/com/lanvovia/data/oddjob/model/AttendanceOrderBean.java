/*
 * Holds three text values for one attendance record, a display summary, a total amount and a
 * punch-in record, each behind its own getter and setter with no checks.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class AttendanceOrderBean implements Serializable {

    /**
     * sum_format : 已确认打卡1次，合计经济￥0.01
     * totalmoney : 0.01
     * punch_in_record : 7月7日共上班1小时
     */

    private String sum_format;
    /**
     * totalmoney is text such as "0.01"; parse it before any arithmetic, and expect null when it
     * was never set.
     */
    private String totalmoney;
    private String punch_in_record;

    public String getSum_format() {
        return sum_format;
    }

    public void setSum_format(String sum_format) {
        this.sum_format = sum_format;
    }

    public String getPunch_in_record() {
        return punch_in_record;
    }

    public void setPunch_in_record(String punch_in_record) {
        this.punch_in_record = punch_in_record;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

}
