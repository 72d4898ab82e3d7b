/*
 * Holds the result emitted by getLincenceResult: thirteen fields, each with a plain getter and
 * setter and no checks, so any value, null included, is stored as given. Twelve fields are
 * Strings, including dates such as ctime, regdate and validperiod, which callers must parse
 * themselves; eaudit is the only int. Unlike LoginInPyBean and most other beans here, it does not
 * implement Serializable, so an instance cannot go through Java serialization as it stands.
 */
package com.lanvovia.data.user.model;

/**
 * 企业认证进度
 */

public class LicenceResultBean {
    private String ctime;
    private String photo;
    private String amailtime;
    private String name;
    private String reason;
    /**
     * Declared int, so an instance whose eaudit was never set reads 0, indistinguishable from an
     * explicit 0. LoginInPyBean keeps its own eaudit as a String, where an unset value is null
     * instead.
     */
    private int eaudit;
    private String entid;
    private String userid;
    private String validperiod;
    private String regdate;
    private String legalperson;
    private String identifyid;
    private String address;

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }



    public String getIdentifyid() {
        return identifyid;
    }

    public void setIdentifyid(String identifyid) {
        this.identifyid = identifyid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLegalperson() {
        return legalperson;
    }

    public void setLegalperson(String legalperson) {
        this.legalperson = legalperson;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }


    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public int getEaudit() {
        return eaudit;
    }

    public void setEaudit(int eaudit) {
        this.eaudit = eaudit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmailtime() {
        return amailtime;
    }

    public void setAmailtime(String amailtime) {
        this.amailtime = amailtime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}
