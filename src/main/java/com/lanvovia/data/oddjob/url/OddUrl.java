package com.lanvovia.data.oddjob.url;

import com.lanvovia.data.UrlNet;

/**
 * 零工订单相关URL
 * <p>
 * Built once when the class loads, like the other URL classes. A constant with %s is a
 * String.format template and gets as many arguments as it has placeholders (positional %1$s,
 * %2$s where there are two). A constant without a placeholder may still be passed through
 * String.format with no argument; it must then stay free of '%'.
 */
public class OddUrl {

    //------------------------------------雇主发布的零工--------------------------------------

    /**
     * 雇主发布的零工列表，参数：用户id
     */
    public static final String ODD_HIRER_LIST = UrlNet.getNewName() + "/job/jobinfo/%s/hirer_list";
    /**
     * 雇主发布的零工列表（新版），参数：用户id
     */
    public static final String ODD_HIRER_V1_LIST = UrlNet.getNewName() + "/job/jobinfo/%s/hirer_list/v1";
    /**
     * 机构发布的零工列表
     */
    public static final String ODD_INC_HIRER_LIST = UrlNet.getName() + "/api/jobTaskRest/findIncJobTaskList";
    /**
     * 搜索雇主的零工（按状态分页，count/statindex）
     */
    public static final String SEARCH_ODD_JOBS_LIST = UrlNet.getNewName() + "/job/jobinfo/search_list";
    /**
     * 零工任务信息
     */
    public static final String GET_JOBTASK_INFO = UrlNet.getName() + "/api/jobTaskRest/findJobTaskInfo";
    /**
     * 修改零工，参数：零工id
     */
    public static final String MODIFY_HIRER_ORDER = UrlNet.getNewName() + "/job/jobinfo/%s/modify";
    /**
     * 删除零工，参数：零工id
     */
    public static final String DELETE_HIRER_ORDER = UrlNet.getNewName() + "/job/jobinfo/%s/delete";
    /**
     * 下架零工，参数：零工id
     */
    public static final String UNDERCARRIAGE_HIRER_ORDER = UrlNet.getNewName() + "/job/jobinfo/%s/offline";
    /**
     * 上架零工，参数：零工id
     */
    public static final String GROUNDING_HIRER_ORDER = UrlNet.getNewName() + "/job/jobinfo/%s/online";
    /**
     * 发布零工
     */
    public static final String RELEASE_JOB = UrlNet.getName() + "/api/jobTaskRest/releaseJobTask";
    /**
     * 编辑零工
     */
    public static final String EDIT_JOB = UrlNet.getName() + "/api/jobTaskRest/editJobTask";
    /**
     * 雇主地图上的零工列表
     */
    public static final String HIRER_MAP_LIST = UrlNet.getName() + "/api/jobTaskRest/findHirerMapList";
    /**
     * 邀请员工时可选的零工列表，参数：用户id
     */
    public static final String INVITE_JOB_LIST = UrlNet.getNewName() + "/job/jobinfo/%s/invite_list";
    /**
     * 发布零工的报名统计，参数：用户id
     */
    public static final String RELEASE_JOIN_DATA = UrlNet.getNewName() + "/job/jobinfo/%s/join_statistics";

    //------------------------------------服务--------------------------------------

    /**
     * 我发布的服务列表，参数：用户id
     */
    public static final String SEVICE_LIST = UrlNet.getNewName() + "/job/service/%s/list";
    /**
     * 发布服务
     */
    public static final String RELEASE_SERVICE = UrlNet.getName() + "/api/serviceRest/releaseService";
    /**
     * 编辑服务，参数：服务id
     */
    public static final String EDIT_SERVICE = UrlNet.getNewName() + "/job/service/%s/edit";
    /**
     * 删除服务，参数：服务id
     */
    public static final String DELETE_SERVICE = UrlNet.getNewName() + "/job/service/%s/delete";
    /**
     * 下架服务，参数：服务id
     */
    public static final String UNDERCARRIAGE_SERVICE = UrlNet.getNewName() + "/job/service/%s/offline";
    /**
     * 上架服务，参数：服务id
     */
    public static final String GROUNDING_SERVICE = UrlNet.getNewName() + "/job/service/%s/online";
    /**
     * 零工可派的服务列表
     */
    public static final String JOB_SERVICE_LIST = UrlNet.getName() + "/api/serviceRest/findJobServiceList";
    /**
     * 预约服务的订单信息，参数：订单id
     */
    public static final String APPOINTMENT_SERVICE = UrlNet.getNewName() + "/order/service/%s/appointment";
    /**
     * 服务订单管理列表，参数：用户id
     */
    public static final String SERVICE_ORDER_MANAGER = UrlNet.getNewName() + "/order/service/%s/manager_list";
    /**
     * 服务订单详情，参数：订单id
     */
    public static final String SERVICE_ORDER_DETAILS = UrlNet.getNewName() + "/order/service/%s/detail";
    /**
     * 服务订单确认完成，参数：订单id
     */
    public static final String SERVICE_CONFIRM_COMPLETE = UrlNet.getNewName() + "/order/service/%s/confirm_complete";
    /**
     * 删除服务订单，参数：订单id
     */
    public static final String SERVICE_DELETE_ORDER = UrlNet.getNewName() + "/order/service/%s/delete";
    /**
     * 取消服务订单，参数：订单id
     */
    public static final String SERVICE_CANCEL_ORDER = UrlNet.getNewName() + "/order/service/%s/cancel";
    /**
     * 服务订单支付完成，参数：订单id
     */
    public static final String SERVICE_PAYMENT_COMPLETE_ORDER = UrlNet.getNewName() + "/order/service/%s/payment_complete";
    /**
     * 我雇佣的服务订单列表，参数：用户id
     */
    public static final String MY_EMPLOY_SERVICE_ORDER_LIST = UrlNet.getNewName() + "/order/service/%s/employ_list";
    /**
     * 我雇佣的服务消息列表，参数：用户id
     */
    public static final String MY_EMPLOY_SERVICE_MESSAGE_LIST = UrlNet.getNewName() + "/order/service/%s/employ_message_list";
    /**
     * 中介分享订单，参数：订单id
     */
    public static final String AGENT_ORDER_SHARE = UrlNet.getNewName() + "/order/%s/agent_share";

    //------------------------------------零工订单--------------------------------------

    /**
     * 零工订单详情，参数：订单id
     */
    public static final String ODD_JOB_ORDER_DETAILS = UrlNet.getNewName() + "/order/job/%s/detail";
    /**
     * 零工订单的员工列表（按条件）
     */
    public static final String ODD_EMPLOYEE_LIST = UrlNet.getName() + "/api/orderRest/findOrderEmployeeList";
    /**
     * 雇主工作台的雇员订单（按页签状态分页），参数：用户id
     */
    public static final String HIRER_ORDER_LIST = UrlNet.getNewName() + "/order/job/%s/hirer_list";
    /**
     * 员工的零工订单列表
     */
    public static final String EMPLOYEE_ORDER_LIST = UrlNet.getName() + "/api/orderRest/findEmployeeOrderList";
    /**
     * 员工管理列表，参数：类型
     */
    public static final String EMPLOYEE_MANAGER = UrlNet.getNewName() + "/order/job/employee/%s/manager_list";
    /**
     * 订单数量统计
     */
    public static final String ORDER_FIND_COUNT = UrlNet.getName() + "/api/orderRest/findOrderCount";
    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = UrlNet.getName() + "/api/orderRest/createOrder";
    /**
     * 单个零工下单，参数：零工id
     */
    public static final String ODD_JOB_SINGLE_ORDER = UrlNet.getNewName() + "/order/job/%s/single";
    /**
     * 批量下单
     */
    public static final String LOTS_ORDERS = UrlNet.getName() + "/api/orderRest/createLotsOrders";
    /**
     * 抢单
     */
    public static final String GRAB_SINGLE_ORDER = UrlNet.getName() + "/api/orderRest/grabSingleOrder";
    /**
     * 删除员工订单
     */
    public static final String DELETE_EMPLOYEE_ORDER = UrlNet.getName() + "/api/orderRest/deleteEmployeeOrder";
    /**
     * 取消零工订单；没有占位符
     */
    public static final String ODD_JOB_CANCEL_ORDER = UrlNet.getName() + "/api/orderRest/cancelJobOrder";
    /**
     * 订单的统一操作，参数：订单号
     */
    public static final String ODD_JOB_ORDER_MANAGER = UrlNet.getNewName() + "/order/job/%s/operate";
    /**
     * 取消订单
     */
    public static final String CANCEL_ORDER = UrlNet.getName() + "/api/orderRest/cancelOrder";
    /**
     * 协议取消订单
     */
    public static final String PROTOCOL_CANCEL_ORDER = UrlNet.getName() + "/api/orderRest/protocolCancelOrder";
    /**
     * 协议取消详情
     */
    public static final String CANCEL_PROTOCOL_DETAIL = UrlNet.getName() + "/api/orderRest/findProtocolCancelDetail";
    /**
     * 取消订单时的扣款和赔付
     */
    public static final String CANCEL_TRUCK_AND_MONEY = UrlNet.getName() + "/api/orderRest/findCancelCompensation";
    /**
     * 结束订单，参数：用户id
     */
    public static final String COMPLETE_ORDER = UrlNet.getNewName() + "/order/job/%s/complete";
    /**
     * 订单排班，参数：订单id
     */
    public static final String ORDER_SCHEDULING = UrlNet.getNewName() + "/order/job/%s/scheduling";
    /**
     * 确认订单，参数：订单id
     */
    public static final String ORDER_CONFIRM = UrlNet.getNewName() + "/order/job/%s/confirm";
    /**
     * 子订单提交工作，参数：子订单id
     */
    public static final String ORDER_CHILD_SUBMIT = UrlNet.getNewName() + "/order/child/%s/submit";
    /**
     * 子订单详情H5页面，调用处在后面拼接参数
     */
    public static final String ORDER_CHILD_INFO_H5 = UrlNet.getNewName() + "/html/detail/order/child_info.html";
    /**
     * 标记消息已读，参数：用户id
     */
    public static final String MARK_UNREAD_COUNT = UrlNet.getNewName() + "/order/message/%s/mark_read";
    /**
     * 未读数量；没有占位符
     */
    public static final String UNREAD_COUNT = UrlNet.getName() + "/api/orderRest/findUnreadCount";

    //------------------------------------考勤--------------------------------------

    /**
     * 员工考勤列表，参数：日期
     */
    public static final String EMPLOYEE_ATTENDANCE_LIST = UrlNet.getNewName() + "/order/attendance/%s/list";
    /**
     * 员工考勤的子订单，参数：订单id、日期
     */
    public static final String EMPLOYEE_ATTENDANCE_CHILD_ORDER = UrlNet.getNewName() + "/order/attendance/%1$s/%2$s/child_list";
    /**
     * 考勤订单，参数：订单id
     */
    public static final String ATTENDANCE_ORDER = UrlNet.getNewName() + "/order/attendance/%s/detail";
    /**
     * 考勤，参数：订单id
     */
    public static final String TO_ATTENDANCE = UrlNet.getNewName() + "/order/attendance/%s/check";
    /**
     * 上班打卡，参数：子订单id
     */
    public static final String ORDER_CLOCKIN = UrlNet.getNewName() + "/order/child/%s/clockin";
    /**
     * 下班打卡，参数：子订单id
     */
    public static final String ORDER_CLOCKOUT = UrlNet.getNewName() + "/order/child/%s/clockout";
    /**
     * 补卡，参数：子订单id
     */
    public static final String ORDER_FILL_CARD = UrlNet.getNewName() + "/order/child/%s/fillcard";

    //------------------------------------验收和付款--------------------------------------

    /**
     * 待验收列表
     */
    public static final String WAIT_CHECK_LIST = UrlNet.getName() + "/api/orderChildRest/findWaitCheckList";
    /**
     * 提交验收
     */
    public static final String COMMIT_CHECK = UrlNet.getName() + "/api/orderChildRest/commitCheck";
    /**
     * 批量提交验收
     */
    public static final String COMMIT_BATCH_CHECK = UrlNet.getName() + "/api/orderChildRest/commitBatchCheck";
    /**
     * 验收不通过的原因，参数：用户id
     */
    public static final String RM_REFUSE_RESON = UrlNet.getNewName() + "/order/child/%s/refuse_reason";
    /**
     * 待付款列表
     */
    public static final String WAIT_PAY_LIST = UrlNet.getName() + "/api/orderChildRest/findWaitPayList";
    /**
     * 修改待付款金额
     */
    public static final String CHANGE_PRICE = UrlNet.getName() + "/api/orderChildRest/changePrice";
    /**
     * 余额支付，参数：用户id、订单id
     */
    public static final String ACCOUNT_BALANCE = UrlNet.getNewName() + "/account/%1$s/%2$s/balance_pay";
    /**
     * 支付订单信息，参数：用户id
     */
    public static final String ACCOUNT_CORDER = UrlNet.getNewName() + "/account/%s/corder";
    /**
     * 批量支付订单，参数：用户id
     */
    public static final String ACCOUNT_BATCHCORDER = UrlNet.getNewName() + "/account/%s/batch_corder";
    /**
     * 继续支付，参数：用户id
     */
    public static final String CONTINUE_PAY = UrlNet.getNewName() + "/account/%s/continue_pay";
    /**
     * 收款人列表，参数：用户id
     */
    public static final String PAYEE_LIST = UrlNet.getNewName() + "/account/%s/payee_list";
    /**
     * 指纹支付校验
     */
    public static final String FINGER_PAY_CHECK = UrlNet.getName() + "/api/payPasswordRest/checkFingerprint";

    //------------------------------------收藏--------------------------------------

    /**
     * 收藏的服务；没有占位符
     */
    public static final String SERVER_COLEECT_LIST = UrlNet.getName() + "/api/collectRest/findServiceList";
    /**
     * 收藏的零工；没有占位符
     */
    public static final String ODDJOB_COLEECT_LIST = UrlNet.getName() + "/api/collectRest/findJobList";
    /**
     * 收藏的员工，参数：用户id、类型
     */
    public static final String STAFF_COLEECT_LIST = UrlNet.getNewName() + "/collect/%1$s/%2$s/staff_list";
    /**
     * 收藏的机构，参数：用户id、类型
     */
    public static final String ENTER_COLEECT_LIST = UrlNet.getNewName() + "/collect/%1$s/%2$s/ent_list";

    //------------------------------------服务区域--------------------------------------

    /**
     * 服务区域列表，参数：用户id
     */
    public static final String ZONE_LIST = UrlNet.getNewName() + "/user/%s/zone/list";
    /**
     * 新增或保存服务区域，参数：用户id
     */
    public static final String ZONE_ADD_OR_SAVE = UrlNet.getNewName() + "/user/%s/zone/save";
    /**
     * 删除服务区域，参数：用户id、区域id
     */
    public static final String ZONE_DELETE = UrlNet.getNewName() + "/user/%1$s/zone/%2$s/delete";

    //------------------------------------评价--------------------------------------

    /**
     * 发表评价；没有占位符
     */
    public static final String RELEASE_COMMENT = UrlNet.getName() + "/api/commentRest/addComment";
    /**
     * 评价项
     */
    public static final String EVALUATE_ITEMS = UrlNet.getName() + "/api/commentRest/findEvaluateItems";
    /**
     * 评价订单，参数：评价id、订单id
     */
    public static final String EVALUATE = UrlNet.getNewName() + "/comment/%1$s/%2$s/evaluate";
    /**
     * 评价信息，参数：对象id
     */
    public static final String GETCOMMENTLIST = UrlNet.getNewName() + "/comment/%s/info";
    /**
     * 订单评价列表，参数：用户id
     */
    public static final String GET_COMMENT_ORDER_LIST = UrlNet.getNewName() + "/comment/%s/order_list";
}
