/*
 * Holds one person entry as nine strings and two boolean flags, and each accessor reads or writes
 * only its own field with no checks, so unset strings read null and unset flags read false. It
 * declares no serial version, so changing its fields changes the computed one.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class CollectStaffBean implements Serializable {
    private String userid;
    private boolean selector;
    private String nickname;
    private String avatarpath;
    private String name;
    private String character;
    private String credit;
    /**
     * Gender and credit are free text here, with no allowed values enforced, so whatever the
     * setter receives is returned unchanged.
     */
    private String gender;
    private String logo;
    private String phone;
    /**
     * selector and showCb are separate flags that change only through their own setters, so any
     * rule that one implies the other must be kept by callers.
     */
    private boolean showCb;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarpath() {
        return avatarpath;
    }

    public void setAvatarpath(String avatarpath) {
        this.avatarpath = avatarpath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isShowCb() {
        return showCb;
    }

    public void setShowCb(boolean showCb) {
        this.showCb = showCb;
    }
}
