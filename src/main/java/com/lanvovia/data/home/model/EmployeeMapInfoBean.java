/*
 * Serializable card of nine String fields with plain accessors, emitted by
 * HomeInteractor.getEmployeeMapCardData; with no constructor setting anything, every getter
 * returns null until its setter is called.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class EmployeeMapInfoBean implements Serializable {
    private String name;
    private String avatarpath;
    /**
     * credit and trading_count are Strings, so numeric use needs parsing, and null means never
     * set.
     */
    private String credit;
    private String description;
    /**
     * gender is stored and returned as given, with no values checked or converted.
     */
    private String gender;
    private String nickname;
    private String paudit;
    private String trading_count;
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarpath() {
        return avatarpath;
    }

    public void setAvatarpath(String avatarpath) {
        this.avatarpath = avatarpath;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }

    public String getTrading_count() {
        return trading_count;
    }

    public void setTrading_count(String trading_count) {
        this.trading_count = trading_count;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
