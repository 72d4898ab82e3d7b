/*
 * Holds the details of a single order as a serializable bundle of plain private fields, each with
 * a getter that returns the field as stored and a setter that overwrites it without checks. No
 * code here computes, validates or converts anything. Nulls, duplicates and any numeric value are
 * kept exactly as given. Three nested static types give the order its nested parts: a user record,
 * a list of button entries and a time record split into separate components. All are Serializable,
 * so a whole order, nested objects included, can be serialized together as long as every object it
 * references is serializable too.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one applies. A fresh instance has 0 in every
 * int and long, 0.0 in totalPrice, false in the booleans and null in every object field. For
 * example, new OddOrderDetailsBean().getInsuranceAmount() returns null while getPrice() returns 0.
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class OddOrderDetailsBean implements Serializable {
    /**
     * totalPrice is the only floating-point amount here; price, actualAgentPrice,
     * agentPriceSpread, tipAmount and amount are int, so arithmetic that mixes them with
     * totalPrice is done in double.
     */
    private double totalPrice;
    private String statusText;

    /**
     * Null until setButtonList is called; callers iterating it must handle that case.
     */
    private List<ButtonListBean> buttonList;
    /**
     * A separate object with its own phone, name, logo, scoreCount and creditCount; those values
     * are not kept in step with the same-named fields on this outer class.
     */
    private UserInfoBean userInfo;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Hands back the stored List reference itself, so changes a caller makes to the returned list
     * are seen by this bean.
     */
    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    /**
     * Keeps the caller's List reference rather than copying it. For the whole bean to serialize,
     * the List implementation passed here must itself be serializable.
     */
    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * int, unlike the double totalPrice; a fractional value cannot be stored here.
     */
    private int price;
    private String cancelCause;

    private String meterUnit;

    /**
     * This flag is a String, while isSelect is boolean and isEvaluate and isFarmersInsurance are
     * int, so each flag needs its own kind of test. For this one, use equals rather than == to
     * compare content, and expect null when unset.
     */
    private String isInProgress;

    private int actualAgentPrice;
    private String logo;

    /**
     * Null until set; readers of the time components must check it before dereferencing.
     */
    private OrderTimeResultRpcVoBean orderTimeResultRpcVo;
    /**
     * The accessors are named getSelect and setSelect, so accessor-based JavaBeans introspection
     * reports a property called select, while anything that reads fields directly sees isSelect.
     */
    private boolean isSelect;

    /**
     * Returns serverRate as a String; the field is declared further down, which Java allows, since
     * member order does not affect access.
     */
    public String getServerRate() {
        return serverRate;
    }

    public void setServerRate(String serverRate) {
        this.serverRate = serverRate;
    }

    private String serverRate;

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    /**
     * Epoch-style long values kept separately from the String startDate and modifyTime; nothing
     * here keeps the two forms consistent.
     */
    private long startTimeStamp;
    private long endTimeStamp;

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    /**
     * Returns the primitive field, so it yields false, never null, when the value was never set.
     */
    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCancelCause() {
        return cancelCause;
    }

    public void setCancelCause(String cancelCause) {
        this.cancelCause = cancelCause;
    }

    public String getMeterUnit() {
        return meterUnit;
    }

    public void setMeterUnit(String meterUnit) {
        this.meterUnit = meterUnit;
    }

    public String getIsInProgress() {
        return isInProgress;
    }

    public void setIsInProgress(String isInProgress) {
        this.isInProgress = isInProgress;
    }

    public int getActualAgentPrice() {
        return actualAgentPrice;
    }

    public void setActualAgentPrice(int actualAgentPrice) {
        this.actualAgentPrice = actualAgentPrice;
    }

    public OrderTimeResultRpcVoBean getOrderTimeResultRpcVo() {
        return orderTimeResultRpcVo;
    }

    public void setOrderTimeResultRpcVo(OrderTimeResultRpcVoBean orderTimeResultRpcVo) {
        this.orderTimeResultRpcVo = orderTimeResultRpcVo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private String employeeId;
    private String postType;

    /**
     * Unlike orderTimeResultRpcVo, which is a nested bean, employeeVo and xyCoordinateVo are plain
     * Strings; any structure inside them must be parsed by the caller.
     */
    private String employeeVo;

    private int evaluateLevel;
    private String compensatoryPayment;
    private String businessNumber;
    /**
     * A boxed Integer, unlike the other amounts, so it can be null. Assigning getInsuranceAmount()
     * to an int while it is null throws NullPointerException on unboxing.
     */
    private Integer insuranceAmount;

    public String getXyCoordinateVo() {
        return xyCoordinateVo;
    }

    public void setXyCoordinateVo(String xyCoordinateVo) {
        this.xyCoordinateVo = xyCoordinateVo;
    }

    /**
     * An int-valued flag; 0 is both the default and whatever value the data supplies, so an unset
     * field cannot be told apart from an explicit 0.
     */
    private int isFarmersInsurance;
    private String xyCoordinateVo;

    public int getIsFarmersInsurance() {
        return isFarmersInsurance;
    }

    public void setIsFarmersInsurance(int isFarmersInsurance) {
        this.isFarmersInsurance = isFarmersInsurance;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public String getCompensatoryPayment() {
        return compensatoryPayment;
    }

    public void setCompensatoryPayment(String compensatoryPayment) {
        this.compensatoryPayment = compensatoryPayment;
    }

    /**
     * May return null; callers doing arithmetic should null-check first instead of relying on
     * auto-unboxing.
     */
    public Integer getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(Integer insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    private int agentPriceSpread;

    public int getAgentPriceSpread() {
        return agentPriceSpread;
    }

    public void setAgentPriceSpread(int agentPriceSpread) {
        this.agentPriceSpread = agentPriceSpread;
    }

    /**
     * Another String flag alongside isInProgress, compared by content and possibly null.
     */
    private String isCancel;

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getEmployerId() {
        return employerId;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    private String employerId;

    public String getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    private String modifyUserId;

    /**
     * This phone is independent of userInfo.getPhone(); setting one leaves the other unchanged.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;

    public String getEmployeeVo() {
        return employeeVo;
    }

    public void setEmployeeVo(String employeeVo) {
        this.employeeVo = employeeVo;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Independent of userInfo.getName(), and likewise for logo, scoreCount and creditCount.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    private String postTypeName;

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    private int isEvaluate;

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    private String postName;

    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    private int tipAmount;

    public String getMeterUnitName() {
        return meterUnitName;
    }

    public void setMeterUnitName(String meterUnitName) {
        this.meterUnitName = meterUnitName;
    }

    private String meterUnitName;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    private String jobId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    /**
     * Uses the standard is-prefix for a boolean, so its bean property name is auditPermission.
     */
    public boolean isAuditPermission() {
        return auditPermission;
    }

    public void setAuditPermission(boolean auditPermission) {
        this.auditPermission = auditPermission;
    }

    private boolean auditPermission;

    /**
     * Stored as a String even though it is named a count; numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    private String scoreCount;

    public String getCurrentOperateStatus() {
        return currentOperateStatus;
    }

    public void setCurrentOperateStatus(String currentOperateStatus) {
        this.currentOperateStatus = currentOperateStatus;
    }

    private String currentOperateStatus;

    /**
     * int with no range check; negative values are stored as given.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    private int amount;

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    private int demandType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public String getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(String agentLevel) {
        this.agentLevel = agentLevel;
    }

    private String agentLevel;

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    private String creditCount;

    /**
     * The same name appears in OrderTimeResultRpcVoBean; the two are separate fields and can
     * differ.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    private String modifyTime;

    /**
     * Text form kept next to the long startTimeStamp; the class does no conversion between them.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private String startDate;

    /**
     * Every field here is a String, counts included, so a missing value is null rather than 0, and
     * arithmetic requires parsing each one first.
     */
    public static class UserInfoBean implements Serializable{
        private String phone;
        private String id;
        private String sex;
        private String praiseCount;
        private String scoreCount;
        private String tradingCount;
        private String negativeCount;
        private String creditCount;
        private String username;
        private String name;
        private String logo;

        /**
         * Plain accessor; the returned text is whatever was last set, unparsed and unchecked.
         */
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

        public String getNegativeCount() {
            return negativeCount;
        }

        public void setNegativeCount(String negativeCount) {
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

    /**
     * Pairs int codes (nextStatusCode, operateStatusCode, statusCode, roleType, showTag) with
     * display text. Nothing links a code to its text, so each pair must be set together for the
     * entry to be consistent.
     */
    public static class ButtonListBean implements Serializable{
        private String statusText;
        /**
         * Default 0 when unset, which cannot be told apart from an explicit code of 0.
         */
        private int nextStatusCode;
        private String operateStatusText;
        private String messageTemplate;
        private int operateStatusCode;
        private int roleType;
        private int showTag;

        /**
         * The is-prefix getter with setGray means introspection names the property gray, while the
         * field itself is named isGray.
         */
        public boolean isGray() {
            return isGray;
        }

        public void setGray(boolean gray) {
            isGray = gray;
        }

        /**
         * Declared after its accessors; Java resolves the reference regardless of position.
         */
        private boolean isGray;
        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getNextStatusCode() {
            return nextStatusCode;
        }

        public void setNextStatusCode(int nextStatusCode) {
            this.nextStatusCode = nextStatusCode;
        }

        public String getOperateStatusText() {
            return operateStatusText;
        }

        public void setOperateStatusText(String operateStatusText) {
            this.operateStatusText = operateStatusText;
        }

        public String getMessageTemplate() {
            return messageTemplate;
        }

        public void setMessageTemplate(String messageTemplate) {
            this.messageTemplate = messageTemplate;
        }

        public int getOperateStatusCode() {
            return operateStatusCode;
        }

        public void setOperateStatusCode(int operateStatusCode) {
            this.operateStatusCode = operateStatusCode;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public int getShowTag() {
            return showTag;
        }

        public void setShowTag(int showTag) {
            this.showTag = showTag;
        }

        public String getMapPromptText() {
            return mapPromptText;
        }

        public void setMapPromptText(String mapPromptText) {
            this.mapPromptText = mapPromptText;
        }

        /**
         * Null until set, like every String field in this nested type.
         */
        private String mapPromptText;

        /**
         * statusCode is separate from nextStatusCode and operateStatusCode; setting one does not
         * change the others.
         */
        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        private int statusCode;
    }

    /**
     * Holds the start and end moments as separate String components for year, month, day, hour,
     * minute and second, plus createTime and modifyTime. Building a date from them means parsing
     * each component, and any one may be null.
     */
    public static class OrderTimeResultRpcVoBean implements Serializable{
        /**
         * A String flag, not boolean; it is only stored here and never checked against the start
         * and end components.
         */
        private String isCrossDay;
        private String endMonth;
        private String startDay;
        private String startSecond;
        private String endMinute;
        private String modifyTime;
        private String endSecond;
        private String createTime;
        private String endHour;
        private String startHour;
        private String startYear;
        private String startMinute;
        private String endYear;
        private String endDay;
        private String startMonth;

        public String getStartMonth() {
            return startMonth;
        }

        public void setStartMonth(String startMonth) {
            this.startMonth = startMonth;
        }

        /**
         * Returns the stored text unchanged; no format is enforced on it.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        public String getEndYear() {
            return endYear;
        }

        public void setEndYear(String endYear) {
            this.endYear = endYear;
        }

        public String getEndSecond() {
            return endSecond;
        }

        public void setEndSecond(String endSecond) {
            this.endSecond = endSecond;
        }

        public String getEndMinute() {
            return endMinute;
        }

        public void setEndMinute(String endMinute) {
            this.endMinute = endMinute;
        }

        public String getIsCrossDay() {
            return isCrossDay;
        }

        public void setIsCrossDay(String isCrossDay) {
            this.isCrossDay = isCrossDay;
        }

        public String getStartMinute() {
            return startMinute;
        }

        public void setStartMinute(String startMinute) {
            this.startMinute = startMinute;
        }

        public String getStartYear() {
            return startYear;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }

        public String getEndHour() {
            return endHour;
        }

        public void setEndHour(String endHour) {
            this.endHour = endHour;
        }

        public String getStartHour() {
            return startHour;
        }

        public void setStartHour(String startHour) {
            this.startHour = startHour;
        }

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getEndMonth() {
            return endMonth;
        }

        public void setEndMonth(String endMonth) {
            this.endMonth = endMonth;
        }

        public String getStartSecond() {
            return startSecond;
        }

        public void setStartSecond(String startSecond) {
            this.startSecond = startSecond;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        /**
         * Last of the end components; an end moment is complete only when endYear through
         * endSecond have all been set.
         */
        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }

    }
}
