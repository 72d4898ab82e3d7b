/*
 * Holds a serializable start moment and end moment, each split into year, month, day, hour, minute
 * and second, plus order identifiers, audit times and flags. All twelve date and time getters turn
 * an unset (null) field into 0, so callers reading them never see null. The other Integer getters
 * (active, isCrossDay, version) return the stored value, which may be null. Every setter stores
 * its argument as given, with no range check and no link between the start and end parts.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class OrderTimeBean implements Serializable {

    /**
     * Like isCrossDay and version, this has no default in its getter, so unboxing the result of
     * getActive() into an int throws NullPointerException when it was never set.
     */
    private Integer active;
    /**
     * Primitive long, so an unset value reads as 0 rather than null; this class does not fix the
     * unit or epoch.
     */
    private long createTime;
    private String createUserId;
    /**
     * The time parts are boxed Integers, so the field itself can hold null, but the matching
     * getters hide that by returning 0.
     */
    private Integer endDay;
    private Integer endHour;
    private Integer endMinute;
    private Integer endMonth;
    private Integer endSecond;
    private Integer endYear;
    private String id;
    /**
     * Set and returned unchanged; nothing here checks it against the start and end fields.
     */
    private Integer isCrossDay;
    private long modifyTime;
    private String orderBusinessNumber;
    private String orderId;
    private Integer startDay;
    private Integer startHour;
    private Integer startMinute;
    private Integer startMonth;
    private Integer startSecond;
    private Integer startYear;
    private Integer version;

    public Integer getStartMinute() {
        // Example: a bean with only startHour=9 set reads back as year 0, month 0, day 0, 9:00:00,
        // because each unset part becomes 0 here and in the sibling getters.
        return startMinute==null?0:startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndYear() {
        return endYear==null?0:endYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getEndDay() {
        return endDay==null?0:endDay;
    }

    public void setEndDay(Integer endDay) {
        this.endDay = endDay;
    }

    public Integer getEndMinute() {
        return endMinute==null?0:endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public Integer getEndHour() {
        return endHour==null?0:endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getVersion() {
        // Returns the raw field, so the result may be null.
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsCrossDay() {
        // Returns the raw field with no 0 default, unlike the time-part getters, so the result may
        // be null.
        return isCrossDay;
    }

    public void setIsCrossDay(Integer isCrossDay) {
        this.isCrossDay = isCrossDay;
    }

    public Integer getStartYear() {
        // A year of 0 from this getter can mean either that 0 was stored or that the field was
        // never set.
        return startYear==null?0:startYear;
    }

    public void setStartYear(Integer startYear) {
        this.startYear = startYear;
    }

    public Integer getStartDay() {
        return startDay==null?0:startDay;
    }

    public void setStartDay(Integer startDay) {
        this.startDay = startDay;
    }

    public Integer getActive() {
        // May return null; assigning the result to an int unboxes it and throws in that case.
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getStartSecond() {
        return startSecond==null?0:startSecond;
    }

    public void setStartSecond(Integer startSecond) {
        this.startSecond = startSecond;
    }

    public Integer getStartHour() {
        return startHour==null?0:startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMonth() {
        return startMonth==null?0:startMonth;
    }

    public void setStartMonth(Integer startMonth) {
        this.startMonth = startMonth;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getEndSecond() {
        return endSecond==null?0:endSecond;
    }

    public void setEndSecond(Integer endSecond) {
        this.endSecond = endSecond;
    }

    public Integer getEndMonth() {
        return endMonth==null?0:endMonth;
    }

    public void setEndMonth(Integer endMonth) {
        this.endMonth = endMonth;
    }

    public String getOrderBusinessNumber() {
        return orderBusinessNumber;
    }

    public void setOrderBusinessNumber(String orderBusinessNumber) {
        this.orderBusinessNumber = orderBusinessNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

}
