/*
 * Carries the account state emitted by userLogIn, getCode and isFristLogIn: seventeen String
 * fields, each with a getter and setter that store values unchecked. Every flag, such as
 * issetpass, firstlogin, isbind and isagent, is text rather than a boolean, so callers must
 * compare strings and treat null as the field being absent. The class is Serializable and holds
 * only String fields, so a whole instance can be written with Java serialization.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 登陆signId
 */

public class LoginInPyBean implements Serializable{

    private String ctype;
    /**
     * Snake_case fields such as access_token, voice_status and news_status keep the underscore in
     * their accessors, so callers use names like getAccess_token and setVoice_status.
     */
    private String access_token;
    private String userid;
    private String entid;
    private String phone;
    /**
     * A String here, unlike the int eaudit in LicenceResultBean, so the two values cannot be
     * compared directly without converting one of them.
     */
    private String eaudit;
    private String paudit;
    /**
     * Stored with no default, so a response that omits it leaves getIssetpass returning null, and
     * code that calls equals on the result must handle that case.
     */
    private String issetpass;
    private String firstlogin;
    private String channel;
    private String source;
    private String inviter;
    private String unid;
    private String isagent;
    private String isbind;
    private String voice_status;
    private String news_status;

    public String getEaudit() {
        return eaudit;
    }

    public void setEaudit(String eaudit) {
        this.eaudit = eaudit;
    }

    public String getIssetpass() {
        return issetpass;
    }

    public void setIssetpass(String issetpass) {
        this.issetpass = issetpass;
    }

    public String getFirstlogin() {
        return firstlogin;
    }

    public void setFirstlogin(String firstlogin) {
        this.firstlogin = firstlogin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIsagent() {
        return isagent;
    }

    public void setIsagent(String isagent) {
        this.isagent = isagent;
    }

    public String getVoice_status() {
        return voice_status;
    }

    public void setVoice_status(String voice_status) {
        this.voice_status = voice_status;
    }

    public String getNews_status() {
        return news_status;
    }

    public void setNews_status(String news_status) {
        this.news_status = news_status;
    }
}
