/*
 * Serializable order detail that adds status, dates, amounts, counts, address and coordinate
 * fields to what BaseOddDetailBean provides. HomeInteractor.getDoingTaskDetailList emits a list of
 * these inside a JsonResponse. Every member here is a plain field with a getter and setter;
 * nothing is computed or validated.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.oddjob.model.BaseOddDetailBean;

import java.io.Serializable;

/**
 * Java serialization writes the fields declared here; inherited fields are written only if
 * BaseOddDetailBean itself implements Serializable, and if it does not, that class needs an
 * accessible no-argument constructor for reading back.
 */
public class DoingTaskOrderDetailBean extends BaseOddDetailBean implements Serializable {
    private String status;
    private String startDate;
    private String endDate;
    private String jobId;
    /**
     * Money amounts are Strings, so sums or comparisons need parsing and must cope with null.
     */
    private String insuranceAmount;
    private String tipAmount;
    /**
     * isAgent and isEvaluate are Strings, not booleans, so their getters are getIsAgent and
     * getIsEvaluate.
     */
    private String isAgent;
    private String isEvaluate;
    private String location;
    private String postType;
    private String recruitNumber;
    private String workDays;
    private String workHours;
    private String createTime;
    /**
     * Primitive ints default to 0 when never set, so a real 0 cannot be told apart from an unset
     * status or unit.
     */
    private int currentOperateStatus;
    private int meterUnit;
    /**
     * These three counts use snake_case names while the rest of the class uses camelCase, and like
     * the other counts they are Strings.
     */
    private String negative_count;
    private String praise_count;
    private String trading_count;
    private String workAddress;
    /**
     * Serializing this bean also serializes the referenced XYCoordinateBean, so that class must be
     * serializable whenever this field is non-null.
     */
    private XYCoordinateBean xyCoordinateVo;
    /**
     * Defaults to false when never set.
     */
    private boolean auditPermission;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getRecruitNumber() {
        return recruitNumber;
    }

    public void setRecruitNumber(String recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCurrentOperateStatus() {
        return currentOperateStatus;
    }

    public void setCurrentOperateStatus(int currentOperateStatus) {
        this.currentOperateStatus = currentOperateStatus;
    }

    public int getMeterUnit() {
        return meterUnit;
    }

    public void setMeterUnit(int meterUnit) {
        this.meterUnit = meterUnit;
    }

    public String getNegative_count() {
        return negative_count;
    }

    public void setNegative_count(String negative_count) {
        this.negative_count = negative_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getTrading_count() {
        return trading_count;
    }

    public void setTrading_count(String trading_count) {
        this.trading_count = trading_count;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public XYCoordinateBean getXyCoordinateVo() {
        return xyCoordinateVo;
    }

    public void setXyCoordinateVo(XYCoordinateBean xyCoordinateVo) {
        this.xyCoordinateVo = xyCoordinateVo;
    }

    public boolean isAuditPermission() {
        return auditPermission;
    }

    public void setAuditPermission(boolean auditPermission) {
        this.auditPermission = auditPermission;
    }
}
