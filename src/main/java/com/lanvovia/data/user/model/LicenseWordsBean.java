/*
 * Groups seven LinceseXinYong values under Chinese-named fields, each with a plain getter and
 * setter that stores whatever it is given, null included. The non-ASCII identifiers mean the
 * source must be compiled with a matching encoding such as UTF-8, and getter names like get社会信用代码
 * carry the same characters.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 识别红蓝色带落款
 */

public class LicenseWordsBean implements Serializable{

    /**
     * The class is Serializable, so serializing an instance with any non-null field requires
     * LinceseXinYong to be serializable as well; otherwise writing it fails with
     * NotSerializableException.
     */
    private LinceseXinYong 社会信用代码;
    private LinceseXinYong 单位名称;
    private LinceseXinYong 法人;
    private LinceseXinYong 证件编号;
    private LinceseXinYong 成立日期;
    private LinceseXinYong 地址;
    private LinceseXinYong 有效期;

    public LinceseXinYong get社会信用代码() {
        return 社会信用代码;
    }

    public void set社会信用代码(LinceseXinYong linceseXinYong) {
        this.社会信用代码 = linceseXinYong;
    }

    public LinceseXinYong get单位名称() {
        return 单位名称;
    }

    public void set单位名称(LinceseXinYong linceseXinYong) {
        this.单位名称 = linceseXinYong;
    }

    public LinceseXinYong get法人() {
        return 法人;
    }

    public void set法人(LinceseXinYong linceseXinYong) {
        this.法人 = linceseXinYong;
    }

    public LinceseXinYong get证件编号() {
        return 证件编号;
    }

    public void set证件编号(LinceseXinYong linceseXinYong) {
        this.证件编号 = linceseXinYong;
    }

    public LinceseXinYong get成立日期() {
        return 成立日期;
    }

    public void set成立日期(LinceseXinYong linceseXinYong) {
        this.成立日期 = linceseXinYong;
    }

    public LinceseXinYong get地址() {
        return 地址;
    }

    public void set地址(LinceseXinYong linceseXinYong) {
        this.地址 = linceseXinYong;
    }

    public LinceseXinYong get有效期() {
        return 有效期;
    }

    public void set有效期(LinceseXinYong linceseXinYong) {
        this.有效期 = linceseXinYong;
    }


}
