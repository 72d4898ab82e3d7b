/*
 * Holds a user's profile as a flat, mutable set of fields: identity and display strings, contact
 * details, body measurements, counts, a rating and one collect flag. Every accessor only reads or
 * writes its field, so no value is validated, trimmed or converted, and every string stays null
 * until set. Counts, height, weight and the star rating are all strings, so sorting or arithmetic
 * on them needs the caller to parse them first. With no declared serialVersionUID, changing the
 * set of fields changes the computed identifier of the serialized form.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {
    /**
     * nickname and name are kept separately, and neither getter falls back to the other when it is
     * null.
     */
    private String nickname;
    private String name;
    /**
     * avatarpath and logo are independent image strings with no fallback between them.
     */
    private String avatarpath;
    /**
     * The three count fields are strings, so compare them numerically only after parsing; as text,
     * "10" sorts before "9".
     */
    private String sendlinggongcount;
    private String sendservicecount;
    private String servicelistcount;
    /**
     * userid is stored as a string, so match it with equals.
     */
    private String userid;
    private String eaudit;
    private String gender;
    /**
     * email, like contact and contactTelephone, is accepted as given with no format check.
     */
    private String email;
    private String credit;
    private String logo;
    private String address;
    private String city;
    /**
     * comment_average_star is text, so a value such as "4.5" needs Double.parseDouble before it
     * can be compared with a number.
     */
    private String comment_average_star;
    private String contact;
    private String contactTelephone;
    private String desc;
    private String enterpriseNatureName;
    /**
     * height and weight have no unit field beside them, so their units are not recorded in this
     * class.
     */
    private String height;
    private String identityName;
    private String industry;
    private String signature;
    private String weight;
    private String character;
    /**
     * is_collect is the only boolean field and is false until set; its getter is named
     * isIs_collect after the field name.
     */
    private boolean is_collect;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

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

    public String getSendlinggongcount() {
        return sendlinggongcount;
    }

    public void setSendlinggongcount(String sendlinggongcount) {
        this.sendlinggongcount = sendlinggongcount;
    }

    public String getSendservicecount() {
        return sendservicecount;
    }

    public void setSendservicecount(String sendservicecount) {
        this.sendservicecount = sendservicecount;
    }

    public String getServicelistcount() {
        return servicelistcount;
    }

    public void setServicelistcount(String servicelistcount) {
        this.servicelistcount = servicelistcount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEaudit() {
        return eaudit;
    }

    public void setEaudit(String eaudit) {
        this.eaudit = eaudit;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getComment_average_star() {
        return comment_average_star;
    }

    public void setComment_average_star(String comment_average_star) {
        this.comment_average_star = comment_average_star;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnterpriseNatureName() {
        return enterpriseNatureName;
    }

    public void setEnterpriseNatureName(String enterpriseNatureName) {
        this.enterpriseNatureName = enterpriseNatureName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }
}
