/*
 * Holds a set of flag, image and link values as Strings, most of them grouped into variants with
 * _ent, _agt and _a suffixes. Every field starts as an empty string rather than null, so a getter
 * returns "" until a setter runs. Reading code can therefore call String methods without a null
 * check, unless a setter was given null. The class does no parsing or checking; each getter and
 * setter pair maps one field directly, and what a flag value means is left to the readers.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so a filled instance can be written and read back
 * with Java serialization as is.
 */
public class SysControllerBean implements Serializable {
    /**
     * The "" start value is what a reader sees when a source leaves this key out and the setter is
     * never called.
     */
    private  String app_dl_show_2="";
    private  String lau_adv_img="";
    private  String lau_adv_url="";
    private  String app_dl_show="";
    /**
     * The _a variant is a separate field from lau_adv_show; setting one never changes the other,
     * so each must be set on its own.
     */
    private  String lau_adv_show_a="";
    private  String lau_adv_show="";
    /**
     * review, review_ent and review_agt are three independent values; nothing here falls back from
     * one to another when a value is empty.
     */
    private  String review="";
    private  String review_ent="";
    private  String review_agt="";
    private  String app_tbh_show="";
    private  String app_tbh_show_a="";
    /**
     * Link and image fields are plain text and may stay ""; a reader that opens one as a URL must
     * handle the empty case itself.
     */
    private  String app_dl_url="";
    private  String app_dl_2_url="";
    private  String app_dl_2_img="";
    private  String app_dl_show_a="";
    private  String app_dl_show_2_a="";
    private  String app_dl_img="";
    /**
     * The app_ac group runs from here to app_ac_url_agt: a flag, an _a flag and a url for each of
     * the plain, _ent and _agt forms. That makes nine fields in all, each set and read on its own.
     */
    private  String app_ac_flag_a="";
    private  String app_ac_flag="";
    private  String app_ac_url="";
    private  String app_ac_flag_ent="";
    private  String app_ac_flag_ent_a="";
    private  String app_ac_url_ent="";
    private  String app_ac_flag_agt="";
    private  String app_ac_flag_agt_a="";
    private  String app_ac_url_agt="";
    /**
     * Image fields come in mini and big sizes, each with agt, ent and plain forms: six fields,
     * running from here to app_big_img.
     */
    private  String app_mini_img_agt="";
    private  String app_mini_img_ent="";
    private  String app_mini_img="";
    private  String app_big_img_agt="";
    private  String app_big_img_ent="";
    private  String app_big_img="";
    /**
     * One flag for each of the three forms; like every flag here it is text, so any test on it
     * must compare strings.
     */
    private  String app_tel_show_flag="";
    private  String app_tel_show_flag_ent="";
    private  String app_tel_show_flag_agt="";

    public String getApp_dl_show_2() {
        return app_dl_show_2;
    }

    /**
     * Stores the argument as given, like every setter here; passing null replaces the "" default,
     * and readers that skip null checks would then fail.
     */
    public void setApp_dl_show_2(String app_dl_show_2) {
        this.app_dl_show_2 = app_dl_show_2;
    }

    public String getLau_adv_img() {
        return lau_adv_img;
    }

    public void setLau_adv_img(String lau_adv_img) {
        this.lau_adv_img = lau_adv_img;
    }

    public String getLau_adv_url() {
        return lau_adv_url;
    }

    public void setLau_adv_url(String lau_adv_url) {
        this.lau_adv_url = lau_adv_url;
    }

    public String getApp_dl_show() {
        return app_dl_show;
    }

    public void setApp_dl_show(String app_dl_show) {
        this.app_dl_show = app_dl_show;
    }

    public String getLau_adv_show_a() {
        return lau_adv_show_a;
    }

    public void setLau_adv_show_a(String lau_adv_show_a) {
        this.lau_adv_show_a = lau_adv_show_a;
    }

    public String getLau_adv_show() {
        return lau_adv_show;
    }

    public void setLau_adv_show(String lau_adv_show) {
        this.lau_adv_show = lau_adv_show;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReview_ent() {
        return review_ent;
    }

    public void setReview_ent(String review_ent) {
        this.review_ent = review_ent;
    }

    public String getReview_agt() {
        return review_agt;
    }

    public void setReview_agt(String review_agt) {
        this.review_agt = review_agt;
    }

    public String getApp_tbh_show() {
        return app_tbh_show;
    }

    public void setApp_tbh_show(String app_tbh_show) {
        this.app_tbh_show = app_tbh_show;
    }

    public String getApp_tbh_show_a() {
        return app_tbh_show_a;
    }

    public void setApp_tbh_show_a(String app_tbh_show_a) {
        this.app_tbh_show_a = app_tbh_show_a;
    }

    public String getApp_dl_url() {
        return app_dl_url;
    }

    public void setApp_dl_url(String app_dl_url) {
        this.app_dl_url = app_dl_url;
    }

    public String getApp_dl_2_url() {
        return app_dl_2_url;
    }

    public void setApp_dl_2_url(String app_dl_2_url) {
        this.app_dl_2_url = app_dl_2_url;
    }

    public String getApp_dl_2_img() {
        return app_dl_2_img;
    }

    public void setApp_dl_2_img(String app_dl_2_img) {
        this.app_dl_2_img = app_dl_2_img;
    }

    public String getApp_dl_show_a() {
        return app_dl_show_a;
    }

    public void setApp_dl_show_a(String app_dl_show_a) {
        this.app_dl_show_a = app_dl_show_a;
    }

    public String getApp_dl_show_2_a() {
        return app_dl_show_2_a;
    }

    public void setApp_dl_show_2_a(String app_dl_show_2_a) {
        this.app_dl_show_2_a = app_dl_show_2_a;
    }

    public String getApp_dl_img() {
        return app_dl_img;
    }

    public void setApp_dl_img(String app_dl_img) {
        this.app_dl_img = app_dl_img;
    }

    public String getApp_ac_flag_a() {
        return app_ac_flag_a;
    }

    public void setApp_ac_flag_a(String app_ac_flag_a) {
        this.app_ac_flag_a = app_ac_flag_a;
    }

    public String getApp_ac_flag() {
        return app_ac_flag;
    }

    public void setApp_ac_flag(String app_ac_flag) {
        this.app_ac_flag = app_ac_flag;
    }

    public String getApp_ac_url() {
        return app_ac_url;
    }

    public void setApp_ac_url(String app_ac_url) {
        this.app_ac_url = app_ac_url;
    }

    public String getApp_ac_flag_ent() {
        return app_ac_flag_ent;
    }

    public void setApp_ac_flag_ent(String app_ac_flag_ent) {
        this.app_ac_flag_ent = app_ac_flag_ent;
    }

    public String getApp_ac_flag_ent_a() {
        return app_ac_flag_ent_a;
    }

    public void setApp_ac_flag_ent_a(String app_ac_flag_ent_a) {
        this.app_ac_flag_ent_a = app_ac_flag_ent_a;
    }

    public String getApp_ac_url_ent() {
        return app_ac_url_ent;
    }

    public void setApp_ac_url_ent(String app_ac_url_ent) {
        this.app_ac_url_ent = app_ac_url_ent;
    }

    public String getApp_ac_flag_agt() {
        return app_ac_flag_agt;
    }

    public void setApp_ac_flag_agt(String app_ac_flag_agt) {
        this.app_ac_flag_agt = app_ac_flag_agt;
    }

    public String getApp_ac_flag_agt_a() {
        return app_ac_flag_agt_a;
    }

    public void setApp_ac_flag_agt_a(String app_ac_flag_agt_a) {
        this.app_ac_flag_agt_a = app_ac_flag_agt_a;
    }

    public String getApp_ac_url_agt() {
        return app_ac_url_agt;
    }

    public void setApp_ac_url_agt(String app_ac_url_agt) {
        this.app_ac_url_agt = app_ac_url_agt;
    }

    public String getApp_mini_img_agt() {
        return app_mini_img_agt;
    }

    public void setApp_mini_img_agt(String app_mini_img_agt) {
        this.app_mini_img_agt = app_mini_img_agt;
    }

    public String getApp_mini_img_ent() {
        return app_mini_img_ent;
    }

    public void setApp_mini_img_ent(String app_mini_img_ent) {
        this.app_mini_img_ent = app_mini_img_ent;
    }

    public String getApp_mini_img() {
        return app_mini_img;
    }

    public void setApp_mini_img(String app_mini_img) {
        this.app_mini_img = app_mini_img;
    }

    public String getApp_big_img_agt() {
        return app_big_img_agt;
    }

    public void setApp_big_img_agt(String app_big_img_agt) {
        this.app_big_img_agt = app_big_img_agt;
    }

    public String getApp_big_img_ent() {
        return app_big_img_ent;
    }

    public void setApp_big_img_ent(String app_big_img_ent) {
        this.app_big_img_ent = app_big_img_ent;
    }

    public String getApp_big_img() {
        return app_big_img;
    }

    public void setApp_big_img(String app_big_img) {
        this.app_big_img = app_big_img;
    }

    public String getApp_tel_show_flag() {
        return app_tel_show_flag;
    }

    public void setApp_tel_show_flag(String app_tel_show_flag) {
        this.app_tel_show_flag = app_tel_show_flag;
    }

    public String getApp_tel_show_flag_ent() {
        return app_tel_show_flag_ent;
    }

    public void setApp_tel_show_flag_ent(String app_tel_show_flag_ent) {
        this.app_tel_show_flag_ent = app_tel_show_flag_ent;
    }

    public String getApp_tel_show_flag_agt() {
        return app_tel_show_flag_agt;
    }

    /**
     * The last accessor pair; a new field that keeps the same "" start value preserves the
     * null-free reading the other fields give.
     */
    public void setApp_tel_show_flag_agt(String app_tel_show_flag_agt) {
        this.app_tel_show_flag_agt = app_tel_show_flag_agt;
    }

}
