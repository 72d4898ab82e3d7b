/*
 * Holds one record, mostly as public fields, with a few accessors. Two getters return fixed
 * fallback strings when their field is null or empty, while direct field reads always see the raw
 * value. Dates and times are split into separate int parts that default to 0 when unset.
 */
package com.lanvovia.data.oddjob.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OddHirerBean implements Serializable {
    public String id;
    public String name;
    public double xCoordinate;
    public double yCoordinate;
    public String userId;
    public String provinceName;
    public String workAddress;
    public String userName;
    public String userCreditCount;
    public int recruitNumber;
    public String taskDescription;
    public int surplusRecruitNumber;
    public String cityId;
    public int isAgent;
    public String postName;
    public int isReceive;
    public int sex;
    public String detailsUrl;
    public String postTypeName;
    public String villageId;
    public double price;
    public List<OrderStatusListBean> orderStatusList;
    public int jobMeterUnit;
    public String jobMeterUnitName;
    public int type;
    public String provinceId;
    public int status;
    public String shortName;
    public int endSecond;
    public String userPhone;
    public String agentPriceSpread;
    public String parentPrice;
    public String isAllowAgent;
    public int isFarmersInsurance;
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;
    public int startHour;
    public int startMinute;
    public int startSecond;
    public int endHour;
    public int endMinute;
    public int demandType;
    public String parentJobId;
    public String modifyUserId;
    public String auditPermission;
    public long createTime;
    public String areaName;
    public String cityName;
    public String villageName;
    public String areaId;
    public int agentLevel;
    public String userLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Private, unlike the fields above, so it is reached only through these accessors; it stays
     * null until set.
     */
    private List<String> imagesUrlList;

    public List<String> getImagesUrlList() {
        return imagesUrlList;
    }

    public void setImagesUrlList(List<String> imagesUrlList) {
        this.imagesUrlList = imagesUrlList;
    }

    private List<String> employeeLogos;

    public List<String> getEmployeeLogos() {
        return employeeLogos;
    }

    public void setEmployeeLogos(List<String> employeeLogos) {
        this.employeeLogos = employeeLogos;
    }

    public String getUserCreditCount() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes this getter return
        // "35.6". A string of one space is not empty and is returned as is, and reading the public
        // field directly bypasses the fallback.
        return TextUtils.isEmpty(userCreditCount) ? "35.6" : userCreditCount;
    }

    public String getJobMeterUnitName() {
        // Same rule as getUserCreditCount: null or "" yields the fixed fallback, and any other
        // string is returned unchanged.
        return TextUtils.isEmpty(jobMeterUnitName) ? "单" : jobMeterUnitName;
    }
}
