package com.common.view.SchedulingView.entity;

/**
 * What the calendar shows on one day: des is "shift,status,title" (parts may be empty), rest 1
 * marks the day as settled.
 */
public class CalendarInfo {

    public int year;
    /**
     * 1 to 12.
     */
    public int month;
    public int day;
    public String des;
    public int rest;

    public CalendarInfo(int year, int month, int day, String des, int rest) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
        this.rest = rest;
    }
}
