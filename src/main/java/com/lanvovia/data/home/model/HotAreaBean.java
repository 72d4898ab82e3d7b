/*
 * Serializable area record with one plain getter and setter per field and no validation. Its ints
 * read 0 and its strings read null until set.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class HotAreaBean implements Serializable {
    private String areaCode;
    private int areaLevel;
    private String areaName;
    private int areaWeight;
    /**
     * isCity is a String while isLeaf and isHot are ints, so these flags are compared in different
     * ways. Nothing here converts between them.
     */
    private String isCity;
    private int isLeaf;
    private int isHot;
    /**
     * parentId is a String, and this class checks no link between it and any other record.
     */
    private String parentId;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaWeight() {
        return areaWeight;
    }

    public void setAreaWeight(int areaWeight) {
        this.areaWeight = areaWeight;
    }

    public String getIsCity() {
        return isCity;
    }

    public void setIsCity(String isCity) {
        this.isCity = isCity;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
