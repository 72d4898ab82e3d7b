/*
 * Carries the detail of one order as a flat set of fields plus one nested OrderTimeBean, with
 * accessors that only get or set. Strings and the nested object default to null, ints to 0 and
 * totalPrice to 0.0, and no field is derived from another. It declares no serial version, so any
 * change to the field set breaks reading earlier serialized copies.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class BaseOddDetailBean implements Serializable {
    private String userName;
    private int demandType;
    private String logo;
    private String name;
    /**
     * When this is not null, serializing the bean also writes this object, so its class must
     * implement Serializable or ObjectOutputStream throws NotSerializableException. The getter
     * returns the stored object itself, so changes made through it show up here.
     */
    private OrderTimeBean orderTimeResultRpcVo;
    private String phone;
    private String creditCount;
    private String demandTypeName;
    /**
     * Named like a flag but typed int, so any value and not just 0 or 1 is stored as given, and an
     * unset field reads 0.
     */
    private int isFarmersInsurance;
    private String meterUnitName;
    private String postName;
    private String postTypeName;
    /**
     * The unit price is a String while totalPrice is a double, and nothing here converts one or
     * checks it against the other, so a caller computing totals must parse price and handle text
     * that does not parse.
     */
    private String price;
    private String scoreCount;
    /**
     * The three u-prefixed counters keep the lowercase u in their accessor names, such as
     * getuFinishCount, so renaming a field means renaming those accessors and updating their
     * callers.
     */
    private int uFinishCount;
    private int uHighOpinion;
    private int uLowOpinion;
    private String businessNumber;
    private String employeeId;
    private String employerId;
    /**
     * Stored as a primitive double, so an absent value cannot be told apart from a real 0.0, and
     * binary floating point may not hold decimal money amounts exactly.
     */
    private double totalPrice;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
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

    public OrderTimeBean getOrderTimeResultRpcVo() {
        return orderTimeResultRpcVo;
    }

    public void setOrderTimeResultRpcVo(OrderTimeBean orderTimeResultRpcVo) {
        this.orderTimeResultRpcVo = orderTimeResultRpcVo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getDemandTypeName() {
        return demandTypeName;
    }

    public void setDemandTypeName(String demandTypeName) {
        this.demandTypeName = demandTypeName;
    }

    public int getIsFarmersInsurance() {
        return isFarmersInsurance;
    }

    public void setIsFarmersInsurance(int isFarmersInsurance) {
        this.isFarmersInsurance = isFarmersInsurance;
    }

    public String getMeterUnitName() {
        return meterUnitName;
    }

    public void setMeterUnitName(String meterUnitName) {
        this.meterUnitName = meterUnitName;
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

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public int getuFinishCount() {
        return uFinishCount;
    }

    public void setuFinishCount(int uFinishCount) {
        this.uFinishCount = uFinishCount;
    }

    public int getuHighOpinion() {
        return uHighOpinion;
    }

    public void setuHighOpinion(int uHighOpinion) {
        this.uHighOpinion = uHighOpinion;
    }

    public int getuLowOpinion() {
        return uLowOpinion;
    }

    public void setuLowOpinion(int uLowOpinion) {
        this.uLowOpinion = uLowOpinion;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployerId() {
        return employerId;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
