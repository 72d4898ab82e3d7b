package com.lanvovia.data.oddjob.interactor;

import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.data.oddjob.model.AppointmentServiceBean;
import com.lanvovia.data.oddjob.model.AttendanceOrderBean;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.data.oddjob.model.CollectStaffParentBean;
import com.lanvovia.data.oddjob.model.CommentInfoBean;
import com.lanvovia.data.oddjob.model.CommitChecBetchkBean;
import com.lanvovia.data.oddjob.model.CommitCheckBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeManagerBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.data.oddjob.model.EvaluateItemsBean;
import com.lanvovia.data.oddjob.model.HirerMapBean;
import com.lanvovia.data.oddjob.model.InviteJobListBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceMessageListBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceOrderListBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.data.oddjob.model.MyServiceListBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;
import com.lanvovia.data.oddjob.model.OddSendListBean;
import com.lanvovia.data.oddjob.model.OddServiceItemBean;
import com.lanvovia.data.oddjob.model.OrderFindCountBean;
import com.lanvovia.data.oddjob.model.OrderStatisticalBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.data.oddjob.model.RmRefuseBean;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;
import com.lanvovia.data.oddjob.model.WaitCheckBean;
import com.lanvovia.data.oddjob.model.WaitPayBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.data.wallet.model.PayeeListBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * 零工相关接口
 */
public interface OddJobInteractor {
    /**
     * 获取我的零工列表
     *
     * @return
     */
    Observable<JsonResponse<OddSendListBean>> getOddHirerList(HashMap<String, Object> hashMap, String vid);

    /**
     * 去发布雇主(非管家)
     *
     * @return
     */
    Observable<JsonResponse<WaitCheckBean>> getCommitCheck(HashMap<String, Object> hashMap, CommitCheckBean checkBean);

    /**
     * 获取账户余额
     *
     * @return
     */
    Observable<JsonResponse<String>> getAccountBalanceData(HashMap<String, String> hashMap, String type, String money);

    /**
     * 获取账号商家订单
     *
     * @param map              map
     * @param currentPageIndex 当前页码
     * @return
     */
    Observable<JsonResponse<AccountCorderBean>> getAccountCorderData(HashMap<String, String> map, String currentPageIndex);

    /**
     * 获取商家列表
     *
     * @return
     */
    Observable<JsonResponse<PayeeListBean>> getPayeeList(HashMap<String, String> hashMap, String currentPageIndex);

    /**
     * 获取批量订单列表
     *
     * @return
     */
    Observable<JsonResponse<BatchPayBean>> getAccountBatchCorderData(HashMap<String, String> hashMap, String currentPageIndex);

    /**
     * 继续支付
     *
     * @return
     */
    Observable<JsonResponse<BatchPayBean>> getContinuePay(HashMap<String, String> hashMap, String orgOrderId);

    /**
     * 获取邀请工作列表
     *
     * @param map              map
     * @param currentPageIndex currentPageIndex
     * @return
     */
    Observable<JsonResponse<InviteJobListBean>> getInviteJobList(HashMap<String, Object> map, String currentPageIndex);

    /**
     * 零工获取雇佣的零工雇主列表
     *
     * @param map              map
     * @param currentPageIndex currentPageIndex
     * @return
     */
    Observable<JsonResponse<MyOddSendListBean>> getOddHirerV1List(HashMap<String, Object> map, String currentPageIndex);

    /**
     * 批量确认订单
     *
     * @param map     map
     * @param myOrder myOrder
     * @return
     */
    Observable<JsonResponse<WaitCheckBean>> getCommitBetchCheck(HashMap<String, Object> map, CommitChecBetchkBean myOrder);

    /**
     * 获取零工管家订单列表
     *
     * @param paramsMap paramsMap
     * @return
     */
    Observable<JsonResponse<WaitCheckBean>> getWaitCheckList(HashMap<String, Object> paramsMap);

    /**
     * 获取订单支付的相关信息
     *
     * @param paramsMap paramsMap
     * @return
     */
    Observable<JsonResponse<WaitPayBean>> getWaitPayList(HashMap<String, Object> paramsMap);

    /**
     * 公共接口管家优化价格相关
     *
     * @param paramsMap paramsMap
     * @return JsonResponse
     */
    Observable<JsonResponse<WaitPayBean>> getChangePrice(HashMap<String, Object> paramsMap);

    /**
     * 一键已阅未读消息 vid
     *
     * @param subOrdrId vid
     * @return
     */
    Observable<JsonResponse<String>> markUnreadMessage(HashMap<String, String> hashMap, String subOrdrId);

    /**
     * 订单已签到
     *
     * @return
     */
    Observable<JsonResponse<String>> scheduling(HashMap<String, String> hashMap, String vid);

    /**
     * 增加一条评论
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<String>> releaseComment(HashMap<String, String> hashMap);

    /**
     * 雇主删除服务订单
     *
     * @param paramsMap map
     * @param hirerId   hirerId
     * @return
     */
    Observable<JsonResponse<String>> deleteHirerOrder(HashMap<String, String> paramsMap, String hirerId);

    /**
     * 修改雇工订单
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> modifyHirerOrder(HashMap<String, Object> paramsMap, String taskId);

    /**
     * 关闭云招服务
     *
     * @param paramsMap      paramsMap
     * @param coudHunttasId coudHunttasId
     * @return
     */
    Observable<JsonResponse<String>> deleteService(HashMap<String, String> paramsMap, String coudHunttasId);

    /**
     * 编辑云招服务
     *
     * @param paramsMap      paramsMap
     * @param coudHunttasId coudHunttasId
     * @return
     */
    Observable<JsonResponse<String>> editService(HashMap<String, Object> paramsMap, String coudHunttasId);

    /**
     * 下架雇工订单
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> undercarriageHirerOrder(HashMap<String, String> paramsMap, String taskId);

    /**
     * 确认信息完善
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> goToOrderConfirm(HashMap<String, String> paramsMap, String taskId);

    /**
     * 雇主完成虚拟订单
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> completeOrder(HashMap<String, String> paramsMap, String taskId);

    /**
     * 获取实际到账/服务费/发出费用
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<List<CancleBean>>> getTruAndMoney(HashMap<String, String> paramsMap);

    /**
     * 雇主下架服务
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> undercarriageService(HashMap<String, String> paramsMap, String taskId);

    /**
     * 雇主上架服务
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> groundingService(HashMap<String, String> paramsMap, String taskId);

    /**
     * 雇主删除服务订单
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> goToServiceDeleteOrder(HashMap<String, Object> paramsMap, String taskId);

    /**
     * 编辑零工上架传参
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<List<String>>> getEditJOb(HashMap<String, String> hashMap);

    /**
     * 申请退款确认参数
     *
     * @param paramsMap paramsMap
     * @return
     */
    Observable<JsonResponse<Object>> goToCancleOrder(HashMap<String, String> paramsMap);

    /**
     * 新增地址或保存地址
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> addOrSaveZone(HashMap<String, String> paramsMap, String taskId);

    /**
     * 删除地址
     *
     * @param paramsMap paramsMap
     * @param operType  operType
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> delZone(HashMap<String, String> paramsMap, String operType, String taskId);

    /**
     * 上架雇工订单
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> groundingHirerOrder(HashMap<String, String> paramsMap, String taskId);

    /**
     * 获取地址结果集合
     *
     * @param paramsMap paramsMap
     * @param vid       vid
     * @return
     */
    Observable<JsonResponse<ZoneListDataBean>> getZoneList(HashMap<String, String> paramsMap, String vid);

    /**
     * 删除零工订单
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<List<String>>> deleteEmployeeOrder(HashMap<String, String> hashMap);

    /**
     * 零工服务单条请求
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<CancleOrderBean>> goToOddJobCancelOrder(HashMap<String, String> hashMap);

    /**
     * 获取某个人接受的协议取消订单
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<List<ProtocolCancelDetailBean>>> getCancelProtocolDetail(HashMap<String, String> hashMap);

    /**
     * 获取零工消息列表
     *
     * @param paramsMap pageCount/curPage
     * @return
     */
    Observable<JsonResponse<MyEmployServiceMessageListBean>> getMyEmployServiceMessageList(HashMap<String, Object> paramsMap, String currentPageIndex);

    /**
     * 协议取消订单
     *
     * @param hashMap hashMap
     * @return
     */
    Observable<JsonResponse<Object>> goToProtocolCancleOrder(HashMap<String, String> hashMap);

    /**
     * 确认信息完善
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> goToOrderChildSubmit(HashMap<String, String> paramsMap, String taskId);

    /**
     * 填写工作人员用工卡
     *
     * @param paramsMap paramsMap
     * @param taskId    taskId
     * @return
     */
    Observable<JsonResponse<String>> goToOrderFillCard(HashMap<String, String> paramsMap, String taskId);

    /**
     * 获取考勤订单子卡信息
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<EmployeeAttendanceChildOrderBean>> getEmployeeAttendanceChildOrder(HashMap<String, String> paramsMap, String currentPageIndex, String obtainServiceFees);

    /**
     * 临时工完成订单
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<String>> getOrderClockOut(HashMap<String, String> paramsMap, String attendanceHurryPrice);

    /**
     * 获取考勤订单管理详情
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<AttendanceOrderBean>> getAttendanceOrder(HashMap<String, String> paramsMap, String curPage);

    /**
     * 临时工开始订单
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<String>> getOrderClockin(HashMap<String, String> paramsMap, String curPage);

    /**
     * 云招服务接单评分
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<String>> goToEvaluate(HashMap<String, String> paramsMap, String evaluateId, String cloudTaskId);

    /**
     * 点击考勤上下班
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<String>> toAttendance(HashMap<String, String> paramsMap, String curPage);

    /**
     * 考勤订单管理统计
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<List<OrderStatisticalBean>>> queryReleaseJoinData(HashMap<String, String> paramsMap, String serviceCtgId);

    /**
     * 点击考勤管理
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<EmployeeAttendanceBean>> getEmployeeAttendanceList(HashMap<String, String> paramsMap, String currentPageIndex);

    /**
     * 获取员工管理统计
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<EmployeeManagerBean>> getEmployeeManagerList(HashMap<String, String> paramsMap, String currentPageIndex);

    /**
     * 获取考勤地图数据
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<List<HirerMapBean>>> getHirerMapList(HashMap<String, String> paramsMap);

    /**
     * 获取订单数量统计
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<OrderFindCountBean>> getOrderFindCount(HashMap<String, String> paramsMap);

    /**
     * 获取拒绝原因
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<RmRefuseBean>> getRmRefuseReson(HashMap<String, String> paramsMap, String type);

    /**
     * 获取零工雇主列表
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<List<OddHirerBean>>> getOddIncHirerList(HashMap<String, String> paramsMap);

    /**************云招管家*******************************************
     */

    /**
     * 获取云招管家订单列表
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<ServiceOrderManagerBean>> getServiceOrderManagerList(HashMap<String, Object> paramsMap, String currentPageIndex);

    /**
     * 获取订单管理上班列表
     *
     * @param paramsMap
     * @return
     */
    Observable<JsonResponse<ServiceOrderDetailsBean>> getServiceOrderDetails(HashMap<String, Object> paramsMap, String currentPageIndex);

    /**
     * 获取零工订单详情的数据
     *
     * @param map    map
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<OddJobOrderDetailsBean>> OddJobOrderDetailsData(HashMap<String, String> map, String taskId);

    /**
     * 零工操作状态
     *
     * @param map     map
     * @param ctgType ctgType
     * @return
     */
    Observable<JsonResponse<String>> getOddJobSingleOrder(HashMap<String, String> map, String ctgType);

    /**
     * 云招服务付款完成订单
     *
     * @param map    paramsMap
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<String>> goToServicePaymentCompleteOrder(HashMap<String, Object> map, String taskId);

    /**
     * 云招服务取消订单参数/请求
     *
     * @param map    paramsMap
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<String>> goToServiceCancelOrder(HashMap<String, Object> map, String taskId);

    /**
     * 云招服务确认完成订单参数/请求
     *
     * @param map    paramsMap
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<String>> goToServiceConfirmComplete(HashMap<String, Object> map, String taskId);

    /**
     * 云招管家分别请求
     *
     * @param map    paramsMap
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<String>> goToAgentOrderShare(HashMap<String, Object> map, String taskId);

    /********************************服务管家*********************************/

    /**
     * 获取我的云招服务信息
     *
     * @param map map map
     * @param id  id
     * @return
     */
    Observable<JsonResponse<MyServiceListBean>> getServiceList(HashMap<String, Object> map, String id);

    /**
     * 获取渠道管家订单列表
     *
     * @param map              map
     * @param currentPageIndex 当前页码
     * @return
     */
    Observable<JsonResponse<CollectStaffParentBean>> getEnterCollectList(HashMap<String, String> map, String id, String currentPageIndex);

    /**
     * 发布云招服务
     *
     * @param map
     * @return
     */
    Observable<JsonResponse<String>> releaseService(HashMap<String, Object> map);

    /**
     * 管家零工工单集合
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<CollectOddjobParentBean>> getOddjobCollectList(HashMap<String, Object> map);

    /**
     * 直投管家零工服务工单集合
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<CollectOddjobParentBean>> getServerCollectList(HashMap<String, Object> map);

    /**
     * 直投管家零工服务工单集合
     *
     * @param map              map
     * @param currentPageIndex 当前页码
     * @return
     */
    Observable<JsonResponse<CollectStaffParentBean>> getHireCollectList(HashMap<String, String> map, String type, String currentPageIndex);

    /**
     * 获取我的云招服务订单列表
     *
     * @param map              map
     * @param currentPageIndex 获取我的云招服务订单列表
     * @return
     */
    Observable<JsonResponse<MyEmployServiceOrderListBean>> getMyEmployServiceOrderList(HashMap<String, Object> map, String currentPageIndex);

    /**
     * 零工查看列表
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<EmployeeOrderListBean>> getOddEmployeeList(HashMap<String, Object> map);

    /**
     * 查看留言
     *
     * @param map 参数集合
     * @param vid 详情id
     * @return
     */
    Observable<JsonResponse<CommentInfoBean>> getCommentInfoList(HashMap<String, String> map, String vid);

    /**
     * 获取评论列表
     *
     * @param map      map
     * @param serverId serverId
     * @return
     */
    Observable<JsonResponse<List<CommentInfoBean>>> getCommentOrderList(HashMap<String, String> map, String serverId);

    /**
     * 获取预约服务订单支付信息
     *
     * @param map    map
     * @param taskId taskId
     * @return
     */
    Observable<JsonResponse<AppointmentServiceBean>> getAppointmentServiceData(HashMap<String, Object> map, String taskId);

    /**
     * 服务订单查看状态
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<List<OddOrderDetailsBean>>> getOddOrderDetailsList(HashMap<String, String> map);

    /**
     * 雇主工作台的雇员订单
     */
    Observable<JsonResponse<EmployeeOrderListBean>> getWorkStationOrderList(HashMap<String, String> map, String userId);

    /**
     * 服务订单状态
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<List<OddServiceItemBean>>> getJobServiceList(HashMap<String, String> map);

    /**
     * 发布/编辑服务列表
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<List<String>>> getReleaseJOb(HashMap<String, Object> map);

    /**
     * 分享/删除/post2
     *
     * @param map
     * @return
     */
    Observable<JsonResponse<String>> lotsOrders(HashMap<String, String> map);

    /**
     * 抢服务订单
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<List<String>>> grabSingleOrder(HashMap<String, String> map);

    /**
     * 工资清单(工资(服务费 )/消息费/预付款/小费)
     *
     * @param map taskId
     * @return
     */
    Observable<JsonResponse<List<OddHirerBean>>> getJobtaskInfo(HashMap<String, String> map);

    /**
     * 派发工资
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<String>> oddjobOrderAllManager(HashMap<String, String> map, String type);

    /**
     * 获取用户未读消息数
     *
     * @return
     */
    Observable<JsonResponse<UnReadCountBean>> getUunreadCount(HashMap<String, String> map);

    /**
     * 创建订单
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<String>> getCreateOrder(HashMap<String, String> map);

    /**
     * 获取指纹支付商家信息集合
     *
     * @param map map
     * @return
     */
    Observable<JsonResponse<String>> getFingerprintPay(HashMap<String, String> map);

    /**
     * 获取评价项
     *
     * @param map
     * @return
     */
    Observable<JsonResponse<List<EvaluateItemsBean>>> getEvaluateItems(HashMap<String, String> map);

    /**
     * 搜索雇主发布的零工
     */
    Observable<JsonResponse<List<OddHirerBean>>> getSearchOddJobsList(HashMap<String, String> map);
}
