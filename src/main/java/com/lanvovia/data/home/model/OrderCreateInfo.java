package com.lanvovia.data.home.model;

//订单第一波度展示
public class OrderCreateInfo {

    /**
     * Public fields with no accessors, so any holder of a reference can change them directly;
     * amounts are kept as Strings and must be parsed before arithmetic.
     */
    public String amount;//订单金额
    public String areaName;//地区名称
    public String auditPermission;//订单是否允许操作
    public String businessNumber;//订单号
    public String cancelAmount;//被接单退款金额或 被抢单时的分摊退款金额
    public String cancelCause;//退机成功则有退机原因
    public String cityName;//城市名称
    public String creditCount;//信用积分
    /**
     * Operate-state code, 0 to 5; it is a separate field from status and the two use different
     * numbering.
     */
    public int currentOperateStatus;// 0待接单 // 1进行中 // 2已完成 // 3被抢单 // 4被接单 // 5退机
    public String description;//订单描述
    public String distance;//订单距离
    public String employeeId;//接单员工ID
    public String employerId;//雇主ID
    public String evaluateLevel;//评价等级
    public String height;//规格参数的高
    public String isEvaluate;//是否评价  0 未评价  普通订单就需要
    public String jobTitle;//零活任务名称
    public String location;//坐标
    public String name;//名称
    public String endDate;
    /**
     * Only 2 for mu and 8 for month are described here; other values pass through unchecked.
     */
    public int meterUnit;//零活订单的计价单位 2为亩  8为月
    public String meterUnitName;
    public long modifyTime;
    public String modifyUserId;
    public String postType;//服务项目名称
    public String postTypeName;
    public String price;//单亩酬金 或总价(金额)
    public String scoreCount;//平均评分
    public String serviceAmount;//服务总计
    public String sex;//零活任务发布用户性别 0为男 1为女 2为无要求
    public String startDate;
    /**
     * Codes are not in numeric order in this note; go by the value, not its position.
     */
    public int status;//7.可以发布评论  0.已支付待接单  3 代接单1 未接单2  交易完成
    public String weight;//规格参数的重量
    public String workAddress;//订单地址
    public XYCoordinateBean xyCoordinateVo;//坐标
    public String provinceName;

    public String areaId;

    public String cityId;

    public String villageId;
    public String villageName;
    public String postName;

    public int demandType;

    public String jobId;
    public int joinCount;
    public String insuranceAmount;
    public String totalPrice;

    public String logo;

    public String parentJobId;

    /**
     * Capitalized field name; a mapper that matches property names exactly needs this spelling.
     */
    public String GroupId;

    public int isCancel;//0 取消  1  没取消

    public int isInProgress;//0 未进行中   1  进行中

    public String provinceId;

    /**
     * Boxed types here can be null when no value was supplied, unlike the int fields, which
     * default to 0.
     */
    public Integer identity;

    public Double releaseCount;//发布数量

    public String phone;
}
