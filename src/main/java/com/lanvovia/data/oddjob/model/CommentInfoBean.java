/*
 * Holds one comment record as Serializable text fields covering content, ids, owner details,
 * level, time and client details. Each getter and setter touches only its own field, with no
 * parsing, defaults or checks, so every field is null until set.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class CommentInfoBean implements Serializable {
    /**
     * ctime : 1495707577334
     * cownertype : staff
     * btype : old
     * sclienttype : ANDROID
     * ctype : 1
     */
    private String content;
    /**
     * cid and cmid are separate fields, as are owner and cowner, ownertype and cownertype, and
     * clienttype and sclienttype; writing one member of a pair never changes the other.
     */
    private String cid;
    private String cowner;
    private String clienttype;
    private String owner;
    private String cmid;
    private String ownertype;
    /**
     * level is text, so a numeric comparison needs parsing first; comparing "10" and "9" as
     * Strings puts "10" first.
     */
    private String level;
    /**
     * ctime keeps its digits as text, as in the sample "1495707577334"; sorting comments by it in
     * String order matches numeric order only while the values have equal length.
     */
    private String ctime;
    private String cownertype;
    private String btype;
    private String ctype;
    private String suserid;
    private String sclienttype;
    /**
     * timespace is separate from ctime; nothing here derives one from the other.
     */
    private String timespace;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCowner() {
        return cowner;
    }

    public void setCowner(String cowner) {
        this.cowner = cowner;
    }

    public String getCownertype() {
        return cownertype;
    }

    public void setCownertype(String cownertype) {
        this.cownertype = cownertype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnertype() {
        return ownertype;
    }

    public void setOwnertype(String ownertype) {
        this.ownertype = ownertype;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getSuserid() {
        return suserid;
    }

    public void setSuserid(String suserid) {
        this.suserid = suserid;
    }

    public String getSclienttype() {
        return sclienttype;
    }

    public void setSclienttype(String sclienttype) {
        this.sclienttype = sclienttype;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTimespace() {
        return timespace;
    }

    public void setTimespace(String timespace) {
        this.timespace = timespace;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
