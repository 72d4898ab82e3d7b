/*
 * Holds one job entry as mostly public fields, adding to BaseOddDetailBean the job's location,
 * amounts, counts and status values plus a nested user profile. Most fields are read and written
 * directly; only auditPermission and userInfo go through accessors, and the audit getter fills in
 * a default when no value is stored. UserInfo is an inner class whose public fields also have
 * one-field accessors.
 */
package com.lanvovia.data.oddjob.model;

import com.lanvovia.data.home.model.XYCoordinateBean;

import java.io.Serializable;

public class ListBean extends BaseOddDetailBean implements Serializable {
    public String amount;
    public String areaId;
    public String areaName;
    public String buttonList;
    public String cancelAmount;
    public String cancelCause;
    public String cityId;
    public String cityName;
    /**
     * int fields such as this one, isCancel, isInProgress, joinCount, meterUnit, releaseCount and
     * status default to 0, as does the long modifyTime, so an unset value cannot be told apart
     * from a real 0.
     */
    public int currentOperateStatus;
    public String description;
    public String distance;
    public String distanceValue;
    public String endDate;
    public String evaluateLevel;
    public String height;
    public String identity;
    public String insuranceAmount;
    public int isCancel;
    public String isEvaluate;
    public int isInProgress;
    public String jobId;
    public String jobTitle;
    public int joinCount;
    public String location;
    public int meterUnit;
    public long modifyTime;
    public String modifyUserId;
    public String parentJobId;
    public String postType;
    public String provinceId;
    public String provinceName;
    public int releaseCount;
    public String serviceAmount;
    public String sex;
    public String startDate;
    public int status;
    public String statusCode;
    public String statusText;
    public String tipAmount;
    public String villageId;
    public String villageName;
    public String weight;
    public String workAddress;
    public XYCoordinateBean xyCoordinateVo;

    /**
     * Boxed so null can stand for no value; read it through getAuditPermission to get the default
     * applied.
     */
    public Boolean auditPermission;

    // Defaults to true when the server sent no value
    public Boolean getAuditPermission() {
        // The null check writes true back into the field, so after the first call even direct
        // reads of auditPermission see true instead of null; an explicit false is returned
        // unchanged.
        if (auditPermission == null) {
            auditPermission = true;
        }
        return auditPermission;
    }

    public void setAuditPermission(Boolean auditPermission) {
        this.auditPermission = auditPermission;
    }

    /**
     * Private, unlike the fields above, so it is reached only through the accessors below; null
     * until set.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Non-static inner class: every instance holds a reference to an enclosing ListBean and can
     * only be created through one, as in outer.new UserInfo().
     */
    public class UserInfo implements Serializable {
        public String praiseCount;
        public String phone;
        public String id;
        public String sex;
        public String scoreCount;
        public String tradingCount;
        /**
         * The only int count here; the other counts are strings and need parsing before
         * arithmetic.
         */
        public int negativeCount;
        public String creditCount;
        public String username;
        public String name;
        public String logo;

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(String scoreCount) {
            this.scoreCount = scoreCount;
        }

        public String getTradingCount() {
            return tradingCount;
        }

        public void setTradingCount(String tradingCount) {
            this.tradingCount = tradingCount;
        }

        public int getNegativeCount() {
            return negativeCount;
        }

        public void setNegativeCount(int negativeCount) {
            this.negativeCount = negativeCount;
        }

        public String getCreditCount() {
            return creditCount;
        }

        public void setCreditCount(String creditCount) {
            this.creditCount = creditCount;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
