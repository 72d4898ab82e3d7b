/*
 * Holds one odd-job market posting together with its publisher, order, audit, location and
 * statistics data as a plain serializable value object. Every method is a getter or setter that
 * returns or stores exactly one field, so no method reads another field, validates input or
 * converts units. Related values agree only when callers set each of them. Examples are the long
 * start and end times and their split year-to-second parts, or price, recruitNumber and
 * totalPrice. Primitive fields read 0 and reference fields null until set, and no call order is
 * required.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class structure. Adding, removing or retyping any field changes that value, and bytes written
 * from the earlier shape then fail to deserialize with InvalidClassException. Every field here is
 * a primitive or a String, so serializing an instance needs nothing beyond default handling.
 */
public class OddJobMarketForwardBean implements Serializable {

    /*
     * 零活市场
     * */
    private String auditPermissionFlag;  //订单允许操作标志

    /**
     * jobId, parentJobId and the id field declared further down are three separate fields, each
     * with its own accessor pair. Setting one never fills another, so getId() returns null on an
     * instance where only setJobId was called.
     */
    private String jobId;//岗位ID
    private String villageId;//小区ID
    private String villageName;//小区名称
    private String parentJobId;//父岗位ID
    private String createUserId;//创建用户ID
    /**
     * createTime and modifyTime are bare longs, and this class applies no unit or time zone to
     * them. An unset time reads as 0 rather than null, so a zero value cannot be told apart from a
     * missing one.
     */
    private long createTime;//创建时间
    private String modifyUserId;//修改用户ID
    private long modifyTime;//修改时间
    /**
     * Stored exactly as received: nothing in the bean increments or compares it. An update built
     * from this object therefore carries whatever value was last set.
     */
    private int version;//版本（乐观锁）
    /**
     * Held as an int, so fractional amounts cannot be stored, while parentPrice below is a String.
     * The bean does not tie price to any unit; the unit is held separately in jobMeterUnit and
     * jobMeterUnitName.
     */
    private int price;//酬金(每亩)
    private String provinceId;//省份Id
    private String provinceName;//省份名称
    private String cityId;//城区ID
    private String cityName;//城区名称
    private String areaId;//地区ID
    private String areaName;//地区名称
    private String postTypeName;//岗位类型名称
    private String postType;//岗位类型
    private String taskTitle;//任务标题
    private String taskDescription;//任务描述
    /**
     * recruitNumber and surplusRecruitNumber are independent, and nothing here lowers the surplus
     * when someone joins. setRecruitNumber(5) on a fresh instance still leaves
     * getSurplusRecruitNumber() at 0.
     */
    private int recruitNumber;//招聘数量
    /**
     * startTime and endTime are not linked to the startYear through endSecond fields below.
     * Calling setStartTime leaves startYear at 0 on a fresh instance, and nothing checks that
     * endTime falls after startTime.
     */
    private long startTime;//开始时间
    private long endTime;//截止时间
    /**
     * jobMeterUnitName is never derived from this code. With jobMeterUnit set to 2 the name stays
     * null until setJobMeterUnitName is called, and codes outside the listed range are stored
     * without complaint.
     */
    private int jobMeterUnit;//计价单位（0使用价格；1每斤；2每亩；3每公顷；4每吨；5每袋；6每箱；7每天；8每月；9每包；10包；11每平米；12每次；13每袋；14每头；15每张）
    private String jobMeterUnitName;//计价单位名称
    private int status;//状态
    /**
     * Any int is accepted here. Because 0 is also the int default, an instance whose type was
     * never set reads as the first listed code.
     */
    private int type;//岗位发布地(0 后台 1 住户端 2 服务商)
    private int surplusRecruitNumber;//剩余招聘数量
    private String parentName;//父岗位名称
    private String parentPrice;//父岗位价格
    private String shortName;//项目编号/代号
    /**
     * Typed as String, so any structured content must arrive already rendered as text; the bean
     * performs no parsing of it.
     */
    private String jobServiceRpcVo;

    /**
     * Unset coordinates read 0.0, which is itself a valid point, so a missing location cannot be
     * told apart from one at 0,0 by value alone.
     */
    private double xCoordinate;//x轴坐标
    private double yCoordinate;//y轴坐标

    /**
     * These twelve int parts are set independently of startTime and endTime and carry no range
     * check, so a month of 13 or a minute of 75 is stored as given. startSecond and endSecond,
     * which have no notes, follow the same pattern.
     */
    private int startYear;//开始年份
    private int startMonth;//开始月份
    private int startDay;//开始号
    private int startHour;//开始时间
    private int startMinute;//开始分钟
    private int startSecond;
    private int endYear;//结束年份
    private int endMonth;//结束月份
    private int endDay;//结束号
    private int endHour;//结束时
    private int endMinute;//结束分钟
    private int endSecond;

    //企业
    private String insuranceAmount;//保险金额
    private String postName;//岗位名称
    private String images;//照片
    private String workDay;//工作日
    private String contact;//联系人
    private String contactTelePhone;//联系人电话
    private String advantage;//简述
    private int auditStatus;//审核标志
    /**
     * isAllowAent (a String) and isAllowAgent (an int, further down) are separate fields. Each
     * accessor pair touches only its own field, so a reader must use whichever one its data source
     * fills.
     */
    private String isAllowAent;
    private String imagesUrl;
    /**
     * The int default 0 matches the individual code, so an instance where setDemandType was never
     * called reads as an individual posting.
     */
    private int demandType;//0为个人 1为企业发布的岗位需求  2为 其他

    /**
     * Kept as raw JSON text, and turning it into a list is left to callers. No method here keeps
     * images, imagesUrl and this field in step.
     */
    private String imagesUrlList;//JSON字符串

    /**
     * These four counters are Strings, so sums or comparisons need parsing first. An unset counter
     * is null rather than "0".
     */
    private String optCount;//操作次数
    private String releaseCount;//发布次数
    private String joinCount;//参与次数
    private String scoreCount;//评分次数

    private String client;//客户
    private int agentPriceSpread;
    private int agentLevel;
    /**
     * A String with no unit attached here, so callers that format or sort by distance must parse
     * it themselves.
     */
    private String distance;//距离
    private String detailsUrl;//详情URL
    private int serviceFlag;//模块标志
    private String name;//用户名称、单位名称
    private int active;
    private String userLogo;//用户头像（内部任务）
    private String employeeLogos;
    private String personalizedSignature;
    private int isFarmersInsurance;//是否是农险企业
    /**
     * The int default 0 is the "not allowed" code, so an instance where this was never set reads
     * as disallowing re-acceptance.
     */
    private int isAllowAgent;//是否允许二次接单 0 不允许 1 允许

    /**
     * auditPermission (an int) and auditPermissionFlag (the String declared first) are
     * independent; setting either leaves the other untouched.
     */
    private int auditPermission;
    private String userId;
    private String userName;
    private String userType;
    private String workAddress;
    private int isReceive;//是否被接收

    /**
     * Not computed from price, recruitNumber or any metered quantity. An instance with price 30
     * and recruitNumber 4 still reads totalPrice 0 until setTotalPrice is called.
     */
    private int totalPrice;//总酬金
    private int totalTime;
    private String serviceNum;
    private String userPhone;
    private String identity;
    /**
     * auditDate is a String while createTime and modifyTime are longs, so comparing the audit time
     * with them needs conversion by the caller.
     */
    private String auditDate;
    private String auditUserName;//审核人信息
    private String auditUserId;
    private String auditRemark;//审核意见
    /**
     * Nothing here derives the flag from endTime. An unset value reads 0, which is neither of the
     * two listed codes.
     */
    private int isOverdue;//是否为近期到期的(1、为截至32天内 2、为小于7天)

    private String assginUserId;

    /**
     * Held as a double, so fractional scores survive, unlike the int price fields; an unset score
     * reads 0.0.
     */
    private double userCreditCount;//信用分
    /**
     * Code 0 is also the int default, so a fresh instance reports the male code unless setSex is
     * called with 1 or 2.
     */
    private int sex;//性别 0为男 1 为女 2 无要求

    private int isAgent;

    private String orderId;
    private String orderStatus;
    private String orderStatusList;

    private String parentUserId;
    /**
     * Only carried alongside the posting data; no method sets it from other fields or clears it.
     */
    private String errorMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * usedNum and id are declared below their accessors. Member order in a Java class body does
     * not affect access or default values, so both behave like the fields declared above and start
     * as null.
     */
    public String getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        this.usedNum = usedNum;
    }

    private String usedNum;

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public int getAuditPermission() {
        return auditPermission;
    }

    public void setAuditPermission(int auditPermission) {
        this.auditPermission = auditPermission;
    }

    public int getAgentPriceSpread() {
        return agentPriceSpread;
    }

    public void setAgentPriceSpread(int agentPriceSpread) {
        this.agentPriceSpread = agentPriceSpread;
    }

    public String getAuditPermissionFlag() {
        return auditPermissionFlag;
    }

    public void setAuditPermissionFlag(String auditPermissionFlag) {
        this.auditPermissionFlag = auditPermissionFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public String getReleaseCount() {
        return releaseCount;
    }

    public void setReleaseCount(String releaseCount) {
        this.releaseCount = releaseCount;
    }

    public String getImagesUrlList() {
        return imagesUrlList;
    }

    public void setImagesUrlList(String imagesUrlList) {
        this.imagesUrlList = imagesUrlList;
    }

    public String getParentJobId() {
        return parentJobId;
    }

    public void setParentJobId(String parentJobId) {
        this.parentJobId = parentJobId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public int getRecruitNumber() {
        return recruitNumber;
    }

    public void setRecruitNumber(int recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getJobServiceRpcVo() {
        return jobServiceRpcVo;
    }

    public void setJobServiceRpcVo(String jobServiceRpcVo) {
        this.jobServiceRpcVo = jobServiceRpcVo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getEmployeeLogos() {
        return employeeLogos;
    }

    public void setEmployeeLogos(String employeeLogos) {
        this.employeeLogos = employeeLogos;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getContactTelePhone() {
        return contactTelePhone;
    }

    public void setContactTelePhone(String contactTelePhone) {
        this.contactTelePhone = contactTelePhone;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public String getJobMeterUnitName() {
        return jobMeterUnitName;
    }

    public void setJobMeterUnitName(String jobMeterUnitName) {
        this.jobMeterUnitName = jobMeterUnitName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getParentPrice() {
        return parentPrice;
    }

    public void setParentPrice(String parentPrice) {
        this.parentPrice = parentPrice;
    }

    public int getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(int agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getOrderStatusList() {
        return orderStatusList;
    }

    public void setOrderStatusList(String orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public double getUserCreditCount() {
        return userCreditCount;
    }

    public void setUserCreditCount(double userCreditCount) {
        this.userCreditCount = userCreditCount;
    }

    public int getServiceFlag() {
        return serviceFlag;
    }

    public void setServiceFlag(int serviceFlag) {
        this.serviceFlag = serviceFlag;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getOptCount() {
        return optCount;
    }

    public void setOptCount(String optCount) {
        this.optCount = optCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public int getJobMeterUnit() {
        return jobMeterUnit;
    }

    public void setJobMeterUnit(int jobMeterUnit) {
        this.jobMeterUnit = jobMeterUnit;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getIsAllowAent() {
        return isAllowAent;
    }

    public void setIsAllowAent(String isAllowAent) {
        this.isAllowAent = isAllowAent;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    /**
     * The lowercase x after get and set keeps the JavaBeans property name as xCoordinate. If this
     * were renamed getXCoordinate, the Introspector would report XCoordinate, because a name whose
     * first two letters are capitals is left as is. The same holds for the y pair.
     */
    public double getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(double xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSurplusRecruitNumber() {
        return surplusRecruitNumber;
    }

    public void setSurplusRecruitNumber(int surplusRecruitNumber) {
        this.surplusRecruitNumber = surplusRecruitNumber;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public int getIsFarmersInsurance() {
        return isFarmersInsurance;
    }

    public void setIsFarmersInsurance(int isFarmersInsurance) {
        this.isFarmersInsurance = isFarmersInsurance;
    }

    public int getIsAllowAgent() {
        return isAllowAgent;
    }

    public void setIsAllowAgent(int isAllowAgent) {
        this.isAllowAgent = isAllowAgent;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public double getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(double yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public String getAssginUserId() {
        return assginUserId;
    }

    public void setAssginUserId(String assginUserId) {
        this.assginUserId = assginUserId;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }
}
