/*
 * Holds profile data as flat fields: names, contact details, agent region fields, measurements,
 * education and audit values. Every field except industries_data is a String, so numeric or
 * flag-like values arrive and leave as text, and any parsing happens in the caller. Each field is
 * null until its setter runs, and no accessor checks, trims or converts anything. No
 * serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * renaming a member breaks reading instances serialized before the change.
 */
package com.lanvovia.data.user.model;

import com.lanvovia.data.home.model.IndustryBean;

import java.io.Serializable;
import java.util.List;

public class UserInfoDataPyBean implements Serializable {
    /**
     * name, nickname and entname are independent strings; setting one never updates another.
     */
    private String name;
    /**
     * eaudit and paudit are separate strings; nothing here ties one to the other or limits their
     * values.
     */
    private String eaudit;
    private String logo;
    private String nickname;
    /**
     * credit is text; a caller that needs a number must parse it and cope with null or non-numeric
     * input.
     */
    private String credit;
    private String entid;
    private String entname;
    private String address;
    private String avatarpath;
    /**
     * percent is kept as text; no range or format check happens here.
     */
    private String percent;
    private String gender;
    private String paudit;
    private String phone;
    /**
     * num is text like the rest; this class gives it no range or format.
     */
    private String num;
    private String userid;
    private String email;
    /**
     * The four agent_ fields keep their underscores, so their accessors are named getAgent_area
     * and so on; renaming a field changes its serialized field name.
     */
    private String agent_area;
    private String agent_city;
    private String agent_province;
    private String agent_viliage;
    private String contact;
    /**
     * contactTelephone is camel case while the agent fields use underscores; each accessor name
     * follows its field exactly.
     */
    private String contactTelephone;
    private String desc;
    private String enterpriseNatureName;
    /**
     * age, height and weight are strings, so a missing value is null, and callers must parse
     * before comparing or computing.
     */
    private String age;
    private String height;
    /**
     * The only non-String field: a list of IndustryBean, null until set.
     */
    private List<IndustryBean> industries_data;
    private String character;
    private String city;
    private String confirm;
    private String education;
    /**
     * education_list is one String, not a collection; this class does no splitting.
     */
    private String education_list;
    private String ident;
    private String identityName;
    /**
     * isBindBank is a String rather than a boolean, so a check must compare its text and allow for
     * null.
     */
    private String isBindBank;
    private String qqcode;
    private String signature;
    private String weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEaudit() {
        return eaudit;
    }

    public void setEaudit(String eaudit) {
        this.eaudit = eaudit;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarpath() {
        return avatarpath;
    }

    public void setAvatarpath(String avatarpath) {
        this.avatarpath = avatarpath;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAgent_area() {
        return agent_area;
    }

    public void setAgent_area(String agent_area) {
        this.agent_area = agent_area;
    }

    public String getAgent_city() {
        return agent_city;
    }

    public void setAgent_city(String agent_city) {
        this.agent_city = agent_city;
    }

    public String getAgent_province() {
        return agent_province;
    }

    public void setAgent_province(String agent_province) {
        this.agent_province = agent_province;
    }

    public String getAgent_viliage() {
        return agent_viliage;
    }

    public void setAgent_viliage(String agent_viliage) {
        this.agent_viliage = agent_viliage;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean's
     * state.
     */
    public List<IndustryBean> getIndustries_data() {
        return industries_data;
    }

    /**
     * Stores the caller's list reference without copying; later changes by the caller show through
     * the getter.
     */
    public void setIndustries_data(List<IndustryBean> industries_data) {
        this.industries_data = industries_data;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation_list() {
        return education_list;
    }

    public void setEducation_list(String education_list) {
        this.education_list = education_list;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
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

    /**
     * Like every setter here, assigns without validation, so null or any text is accepted.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
