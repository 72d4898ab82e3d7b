/*
 * Holds one employee order item as a mutable, serializable value object with camelCase fields,
 * plus a nested pair of job coordinates; each getter returns exactly what its setter stored.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class EmployeeOrderItemBean implements Serializable {
    private String businessNumber;
    private int status;
    private String postName;
    private int demandType;
    /**
     * insuranceAmount is a boxed Integer, unlike the other numbers here, so it can be null;
     * assigning getInsuranceAmount() to an int while it is null throws NullPointerException.
     */
    private Integer insuranceAmount;
    /**
     * isFarmersInsurance is an int, not a boolean, so nothing here limits it to two values, and an
     * unset item reads as 0.
     */
    private int isFarmersInsurance;
    /**
     * The start time is kept as text and is not parsed or checked here.
     */
    private String startTimeStamp;
    /**
     * Null until set, so reading coordinates through getXyCoordinateVo() needs a null check first.
     */
    private EmployeeOrderItemBean.XyCoordinateVo xyCoordinateVo;
    private String employeeId;
    private String jobId;

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public Integer getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(Integer insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public int getIsFarmersInsurance() {
        return isFarmersInsurance;
    }

    public void setIsFarmersInsurance(int isFarmersInsurance) {
        this.isFarmersInsurance = isFarmersInsurance;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public EmployeeOrderItemBean.XyCoordinateVo getXyCoordinateVo() {
        return xyCoordinateVo;
    }

    public void setXyCoordinateVo(EmployeeOrderItemBean.XyCoordinateVo xyCoordinateVo) {
        this.xyCoordinateVo = xyCoordinateVo;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Job location as two doubles. An unset instance reads 0.0 for both, which looks like a valid
     * coordinate rather than an absent one.
     */
    public static class XyCoordinateVo implements Serializable {
        private double jobXCoordinate;
        private double jobYCoordinate;

        public double getJobXCoordinate() {
            return jobXCoordinate;
        }

        public void setJobXCoordinate(double jobXCoordinate) {
            this.jobXCoordinate = jobXCoordinate;
        }

        public double getJobYCoordinate() {
            return jobYCoordinate;
        }

        public void setJobYCoordinate(double jobYCoordinate) {
            this.jobYCoordinate = jobYCoordinate;
        }
    }
}
