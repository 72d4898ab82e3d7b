/*
 * Flat record of ten String fields about a party being evaluated: display names, logo, phone,
 * credit count, two type codes, id and owner details. The accessors only store and return values.
 * None are checked or given defaults, so each reads null until set.
 */
package com.lanvovia.data.model;

import java.io.Serializable;

public class EvaluateBean implements Serializable {
    private String nickName;
    private String logo;
    private String name;
    /**
     * The credit count is text, so sorting or adding counts needs parsing first, and a null or
     * non-numeric value fails there.
     */
    private String creditCount;
    private String phone;
    /**
     * btype and ctype are separate String codes with no shared validation.
     */
    private String btype;
    private String ctype;
    private String id;
    /**
     * owner and ownertype are set independently; nothing here keeps them consistent.
     */
    private String owner;
    private String ownertype;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
