/*
 * Serializable list entry that both HomeInteractor.getListData and getSearchConditionList emit,
 * holding ten Strings and one int flag with plain accessors; a change to its fields affects both
 * calls.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class EmployeeListBean implements Serializable {
    /**
     * A String, so callers parse it before any numeric use and must handle null.
     */
    private String userCreditCount;
    /**
     * A String here, as in BossListBean, but a double in NearEmployeeBean.ListBean.
     */
    private String distance;
    private String addressInfo;
    private String dataTime;
    private String demandTypeStr;
    /**
     * An int, not a boolean, defaulting to 0; its getter keeps the "is" prefix but returns that
     * int.
     */
    private int isFarmersInsurance;
    private String jobMeterUnitName;
    private String postName;
    private String postTypeName;
    /**
     * Price is a String, so arithmetic needs parsing, and null means it was never set.
     */
    private String price;
    private String userLogo;

    public String getUserCreditCount() {
        return userCreditCount;
    }

    public void setUserCreditCount(String userCreditCount) {
        this.userCreditCount = userCreditCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public int getIsFarmersInsurance() {
        return isFarmersInsurance;
    }

    public void setIsFarmersInsurance(int isFarmersInsurance) {
        this.isFarmersInsurance = isFarmersInsurance;
    }

    public String getJobMeterUnitName() {
        return jobMeterUnitName;
    }

    public void setJobMeterUnitName(String jobMeterUnitName) {
        this.jobMeterUnitName = jobMeterUnitName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}
