/*
 * Holds one shift slot of a job schedule as start and end time strings, a shift label and an int
 * flag, with one-field accessors and a toString for logging.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class Job_time implements Serializable {

    private String start_time;
    private String end_time;
    private String work_shift;
    /**
     * Defaults to 0 when never set; unlike the String flags elsewhere it is an int.
     */
    private int is_work;

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWork_shift() {
        return work_shift;
    }

    public void setWork_shift(String work_shift) {
        this.work_shift = work_shift;
    }

    public int getIs_work() {
        return is_work;
    }

    public void setIs_work(int is_work) {
        this.is_work = is_work;
    }

    /**
     * Unset strings print as 'null' inside the quotes, e.g. start_time='null', and is_work prints
     * without quotes.
     */
    @Override
    public String toString() {
        return "Job_time{" +
                "start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", work_shift='" + work_shift + '\'' +
                ", is_work=" + is_work +
                '}';
    }
}
