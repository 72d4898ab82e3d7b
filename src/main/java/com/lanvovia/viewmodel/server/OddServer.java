/*
 * Sends requests through one OddJobFactory and hands each outcome to the caller's Subscriber,
 * returning nothing. Every public method builds a string from an OddUrl constant, any ids and the
 * map's JSON, and passes it with true to createOddJobData. It then calls the matching interactor
 * method with the map, the ids and, for the two commit-check calls, a bean, and subscribes. The
 * factory field is the only state and all methods read it. Two methods copy a String map into an
 * Object map first; no call depends on another having run.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.oddjob.factory.OddJobFactory;
import com.lanvovia.data.oddjob.model.CommitChecBetchkBean;
import com.lanvovia.data.oddjob.model.CommitCheckBean;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 零工服务类
 * Each method builds the cache key (the OddUrl constant, formatted with its ids where it takes
 * them, followed by the JSON of the parameter map), asks OddJobFactory for the interactor, and
 * runs the request on the io scheduler with delivery on the Android main thread. Where a method
 * takes ids, the same ids fill the template and go to the interactor.
 */
public class OddServer {

    /**
     * Assigned by the constructors and read by every method. It is package-private and non-final,
     * so code in this package may swap it, which affects only later calls.
     */
    OddJobFactory oddFactory;

    /**
     * A new OddJobFactory per server, built from the Context; servers made this way share no
     * factory.
     */
    public OddServer(Context context) {
        this(new OddJobFactory(context));
    }

    /**
     * Takes a factory made elsewhere, so servers can share one. It is stored without a null check,
     * and a null fails only when a request method runs.
     */
    public OddServer(OddJobFactory oddFactory) {
        this.oddFactory = oddFactory;
    }

    //雇主发布的零工列表
    public void getOddHirerList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // userId fills ODD_HIRER_LIST and is passed after the map. The Object map serializes
        // numbers unquoted: page as Integer 2 gives {"page":2}, as the String "2" gives
        // {"page":"2"}.
        oddFactory
                .createOddJobData(String.format(OddUrl.ODD_HIRER_LIST, userId) + JSON.toJSONString(map), true)
                .getOddHirerList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //雇主发布的零工列表（新版）
    public void getOddHirerV1List(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // Same arguments as getOddHirerList, but it builds on ODD_HIRER_V1_LIST and calls
        // getOddHirerV1List, so the two lists use separate interactor methods.
        oddFactory
                .createOddJobData(String.format(OddUrl.ODD_HIRER_V1_LIST, userId) + JSON.toJSONString(map), true)
                .getOddHirerV1List(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //机构发布的零工列表
    public void getOddIncHirerList(Subscriber subscriber, HashMap<String, String> map) {
        // No id parameter: the String map is the only per-call input to both the string and
        // getOddIncHirerList.
        oddFactory
                .createOddJobData(OddUrl.ODD_INC_HIRER_LIST + JSON.toJSONString(map), true)
                .getOddIncHirerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //搜索雇主的零工
    public void getSearchOddJobsList(Subscriber subscriber, HashMap<String, String> map) {
        // The search terms travel in the map alone; an empty map still appends {} to
        // SEARCH_ODD_JOBS_LIST.
        oddFactory
                .createOddJobData(OddUrl.SEARCH_ODD_JOBS_LIST + JSON.toJSONString(map), true)
                .getSearchOddJobsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工任务信息
    public void getJobtaskInfo(Subscriber subscriber, HashMap<String, String> map) {
        // Unlike the task methods below, no taskId is formatted in; anything identifying the task
        // has to be in the map to affect the string.
        oddFactory
                .createOddJobData(OddUrl.GET_JOBTASK_INFO + JSON.toJSONString(map), true)
                .getJobtaskInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改零工
    public void modifyHirerOrder(Subscriber subscriber, HashMap<String, Object> map, String taskId) {
        // Object map, so nested values can be sent for the edit. taskId fills MODIFY_HIRER_ORDER,
        // and edits of two tasks with equal maps differ only through it.
        oddFactory
                .createOddJobData(String.format(OddUrl.MODIFY_HIRER_ORDER, taskId) + JSON.toJSONString(map), true)
                .modifyHirerOrder(map, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除零工
    public void deleteHirerOrder(Subscriber subscriber, HashMap<String, String> map, String taskId) {
        // The delete, take-down and put-up methods for tasks share this shape: a String map plus
        // taskId, each on its own constant and interactor method.
        oddFactory
                .createOddJobData(String.format(OddUrl.DELETE_HIRER_ORDER, taskId) + JSON.toJSONString(map), true)
                .deleteHirerOrder(map, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //下架零工
    public void undercarriageHirerOrder(Subscriber subscriber, HashMap<String, String> map, String taskId) {
        // String.format ignores surplus arguments, so if UNDERCARRIAGE_HIRER_ORDER held no
        // specifier, taskId would silently drop out of the string while undercarriageHirerOrder
        // still received it.
        oddFactory
                .createOddJobData(String.format(OddUrl.UNDERCARRIAGE_HIRER_ORDER, taskId) + JSON.toJSONString(map), true)
                .undercarriageHirerOrder(map, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //上架零工
    public void groundingHirerOrder(Subscriber subscriber, HashMap<String, String> map, String taskId) {
        // Issued right after a take-down, this request may complete first, since each call runs
        // independently on the io scheduler; a caller needing order must chain it from the first
        // Subscriber.
        oddFactory
                .createOddJobData(String.format(OddUrl.GROUNDING_HIRER_ORDER, taskId) + JSON.toJSONString(map), true)
                .groundingHirerOrder(map, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发布零工
    public void getReleaseJob(Subscriber subscriber, HashMap<String, Object> map) {
        // The interactor method is getReleaseJOb, with a capital O; everything posted goes in the
        // Object map.
        oddFactory
                .createOddJobData(OddUrl.RELEASE_JOB + JSON.toJSONString(map), true)
                .getReleaseJOb(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //邀请员工时可选的零工列表
    public void getInviteJobList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // userId fills INVITE_JOB_LIST and follows the map into getInviteJobList; the map is
        // Object-typed.
        oddFactory
                .createOddJobData(String.format(OddUrl.INVITE_JOB_LIST, userId) + JSON.toJSONString(map), true)
                .getInviteJobList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发布零工的报名统计
    public void queryReleaseJoinData(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // For userId "3" and an empty map, the string is RELEASE_JOIN_DATA formatted with 3,
        // followed by {}.
        oddFactory
                .createOddJobData(String.format(OddUrl.RELEASE_JOIN_DATA, userId) + JSON.toJSONString(map), true)
                .queryReleaseJoinData(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //我发布的服务列表
    public void getServiceList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // The constant is spelled SEVICE_LIST; userId fills it and goes to getServiceList.
        oddFactory
                .createOddJobData(String.format(OddUrl.SEVICE_LIST, userId) + JSON.toJSONString(map), true)
                .getServiceList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发布服务
    public void releaseService(Subscriber subscriber, HashMap<String, Object> map) {
        // No id: the Object map is the only input, so two postings with equal content build the
        // same string.
        oddFactory
                .createOddJobData(OddUrl.RELEASE_SERVICE + JSON.toJSONString(map), true)
                .releaseService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //编辑服务
    public void editService(Subscriber subscriber, HashMap<String, Object> map, String serviceId) {
        // serviceId fills EDIT_SERVICE; the edit takes the same Object map type as releaseService,
        // plus the id.
        oddFactory
                .createOddJobData(String.format(OddUrl.EDIT_SERVICE, serviceId) + JSON.toJSONString(map), true)
                .editService(map, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除服务
    public void deleteService(Subscriber subscriber, HashMap<String, String> map, String serviceId) {
        // Delete, take-down and put-up of services each take a String map and serviceId, unlike
        // edit, which takes an Object map.
        oddFactory
                .createOddJobData(String.format(OddUrl.DELETE_SERVICE, serviceId) + JSON.toJSONString(map), true)
                .deleteService(map, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //下架服务
    public void undercarriageService(Subscriber subscriber, HashMap<String, String> map, String serviceId) {
        // The returned Subscription is dropped, so cancelling means unsubscribing the Subscriber
        // passed in.
        oddFactory
                .createOddJobData(String.format(OddUrl.UNDERCARRIAGE_SERVICE, serviceId) + JSON.toJSONString(map), true)
                .undercarriageService(map, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //上架服务
    public void groundingService(Subscriber subscriber, HashMap<String, String> map, String serviceId) {
        // A Subscriber that already saw onCompleted or onError is unsubscribed and gets nothing if
        // passed again, so each call needs a fresh one.
        oddFactory
                .createOddJobData(String.format(OddUrl.GROUNDING_SERVICE, serviceId) + JSON.toJSONString(map), true)
                .groundingService(map, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //预约服务的订单信息
    public void getAppointmentServiceData(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // orderId fills APPOINTMENT_SERVICE; the map is Object-typed, as in every service-order
        // method down to goToAgentOrderShare.
        oddFactory
                .createOddJobData(String.format(OddUrl.APPOINTMENT_SERVICE, orderId) + JSON.toJSONString(map), true)
                .getAppointmentServiceData(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //服务订单管理列表
    public void getServiceOrderManagerList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // Here the id is userId rather than an order id; it fills SERVICE_ORDER_MANAGER and
        // follows the map into the interactor.
        oddFactory
                .createOddJobData(String.format(OddUrl.SERVICE_ORDER_MANAGER, userId) + JSON.toJSONString(map), true)
                .getServiceOrderManagerList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //服务订单详情
    public void getServiceOrderDetails(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // String.format throws MissingFormatArgumentException before anything is subscribed if
        // SERVICE_ORDER_DETAILS needs more than the one orderId.
        oddFactory
                .createOddJobData(String.format(OddUrl.SERVICE_ORDER_DETAILS, orderId) + JSON.toJSONString(map), true)
                .getServiceOrderDetails(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //服务订单确认完成
    public void goToServiceConfirmComplete(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // Confirm, delete and cancel share this shape on separate constants, so the same orderId
        // and map give distinct strings only as far as those constants differ.
        oddFactory
                .createOddJobData(String.format(OddUrl.SERVICE_CONFIRM_COMPLETE, orderId) + JSON.toJSONString(map), true)
                .goToServiceConfirmComplete(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除服务订单
    public void goToServiceDeleteOrder(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // goToServiceDeleteOrder receives the map first and orderId second, mirroring this
        // method's own parameter order.
        oddFactory
                .createOddJobData(String.format(OddUrl.SERVICE_DELETE_ORDER, orderId) + JSON.toJSONString(map), true)
                .goToServiceDeleteOrder(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消服务订单
    public void goToServiceCancelOrder(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // Calling cancel after confirm on the same order sends both requests; neither waits for
        // the other.
        oddFactory
                .createOddJobData(String.format(OddUrl.SERVICE_CANCEL_ORDER, orderId) + JSON.toJSONString(map), true)
                .goToServiceCancelOrder(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //我雇佣的服务订单列表
    public void getMyEmployServiceOrderList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // userId fills MY_EMPLOY_SERVICE_ORDER_LIST. In the Object map an Integer serializes
        // unquoted, so size as 10 gives {"size":10}.
        oddFactory
                .createOddJobData(String.format(OddUrl.MY_EMPLOY_SERVICE_ORDER_LIST, userId) + JSON.toJSONString(map), true)
                .getMyEmployServiceOrderList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //我雇佣的服务消息列表
    public void getMyEmployServiceMessageList(Subscriber subscriber, HashMap<String, Object> map, String userId) {
        // Differs from the order list above only in its constant and interactor method.
        oddFactory
                .createOddJobData(String.format(OddUrl.MY_EMPLOY_SERVICE_MESSAGE_LIST, userId) + JSON.toJSONString(map), true)
                .getMyEmployServiceMessageList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //中介分享订单
    public void goToAgentOrderShare(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // orderId fills AGENT_ORDER_SHARE; this is the last Object-map method of the service-order
        // group.
        oddFactory
                .createOddJobData(String.format(OddUrl.AGENT_ORDER_SHARE, orderId) + JSON.toJSONString(map), true)
                .goToAgentOrderShare(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工订单详情
    public void OddJobOrderDetailsData(Subscriber subscriber, HashMap<String, String> map, String orderId) {
        // Wrapper and interactor are both named OddJobOrderDetailsData, starting in upper case;
        // the map here is String-typed.
        oddFactory
                .createOddJobData(String.format(OddUrl.ODD_JOB_ORDER_DETAILS, orderId) + JSON.toJSONString(map), true)
                .OddJobOrderDetailsData(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工订单的员工列表
    public void getOddOrderDetailsList(Subscriber subscriber, HashMap<String, String> map) {
        // The constant is ODD_EMPLOYEE_LIST, though the interactor is getOddOrderDetailsList. No
        // order id is formatted in, so only the map can tell one order's list from another's in
        // the string.
        oddFactory
                .createOddJobData(OddUrl.ODD_EMPLOYEE_LIST + JSON.toJSONString(map), true)
                .getOddOrderDetailsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //雇主工作台的雇员订单
    public void getWorkStationOrderList(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // Wrapper and interactor share the name getWorkStationOrderList, while userId fills the
        // constant HIRER_ORDER_LIST.
        oddFactory
                .createOddJobData(String.format(OddUrl.HIRER_ORDER_LIST, userId) + JSON.toJSONString(map), true)
                .getWorkStationOrderList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工管理列表
    public void getEmployeeManagerList(Subscriber subscriber, HashMap<String, String> map, String type) {
        // type, not an id, fills EMPLOYEE_MANAGER, so each type value produces its own string; the
        // same type follows the map into getEmployeeManagerList.
        oddFactory
                .createOddJobData(String.format(OddUrl.EMPLOYEE_MANAGER, type) + JSON.toJSONString(map), true)
                .getEmployeeManagerList(map, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单数量统计
    public void getOrderFindCount(Subscriber subscriber, HashMap<String, String> map) {
        // Counts come back only through onNext; the String map is the only input.
        oddFactory
                .createOddJobData(OddUrl.ORDER_FIND_COUNT + JSON.toJSONString(map), true)
                .getOrderFindCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //创建订单
    public void getCreateOrder(Subscriber subscriber, HashMap<String, String> map) {
        // No task id here, unlike getOddJobSingleOrder below; the String map is the only input to
        // the request.
        oddFactory
                .createOddJobData(OddUrl.CREATE_ORDER + JSON.toJSONString(map), true)
                .getCreateOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //单个零工下单
    public void getOddJobSingleOrder(Subscriber subscriber, HashMap<String, String> map, String taskId) {
        // taskId fills ODD_JOB_SINGLE_ORDER; an order for another task with the same map gets a
        // different string only through that id.
        oddFactory
                .createOddJobData(String.format(OddUrl.ODD_JOB_SINGLE_ORDER, taskId) + JSON.toJSONString(map), true)
                .getOddJobSingleOrder(map, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //批量录用/拒绝
    public void lotsOrders(Subscriber subscriber, HashMap<String, String> map) {
        // The map holds String values only, so a list cannot be put in as one value here, unlike
        // the Object-mapped methods.
        oddFactory
                .createOddJobData(OddUrl.LOTS_ORDERS + JSON.toJSONString(map), true)
                .lotsOrders(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //抢单
    public void grabSingleOrder(Subscriber subscriber, HashMap<String, String> map) {
        // Overlapping grab calls are not merged; each sends its own request and reports to its own
        // Subscriber.
        oddFactory
                .createOddJobData(OddUrl.GRAB_SINGLE_ORDER + JSON.toJSONString(map), true)
                .grabSingleOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除员工订单
    public void deleteEmployeeOrder(Subscriber subscriber, HashMap<String, String> map) {
        // No id parameter, so only map entries can identify the order in the string.
        oddFactory
                .createOddJobData(OddUrl.DELETE_EMPLOYEE_ORDER + JSON.toJSONString(map), true)
                .deleteEmployeeOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消零工订单
    public void goToOddJobCancelOrder(Subscriber subscriber, HashMap<String, String> map) {
        // Same no-id shape as deleteEmployeeOrder, on ODD_JOB_CANCEL_ORDER.
        oddFactory
                .createOddJobData(OddUrl.ODD_JOB_CANCEL_ORDER + JSON.toJSONString(map), true)
                .goToOddJobCancelOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单的统一操作
    public void oddjobOrderAllManager(Subscriber subscriber, HashMap<String, String> map, String orderNumber) {
        // orderNumber, not an orderId, fills ODD_JOB_ORDER_MANAGER and then follows the map into
        // oddjobOrderAllManager.
        oddFactory
                .createOddJobData(String.format(OddUrl.ODD_JOB_ORDER_MANAGER, orderNumber) + JSON.toJSONString(map), true)
                .oddjobOrderAllManager(map, orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消订单
    public void goToCancleOrder(Subscriber subscriber, HashMap<String, String> map) {
        // The interactor method is goToCancleOrder, spelled like the wrapper; the constant is
        // CANCEL_ORDER.
        oddFactory
                .createOddJobData(OddUrl.CANCEL_ORDER + JSON.toJSONString(map), true)
                .goToCancleOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //协议取消订单
    public void goToProtocolCancleOrder(Subscriber subscriber, HashMap<String, String> map) {
        // Like goToCancleOrder but on PROTOCOL_CANCEL_ORDER; when the maps match, the two strings
        // differ only through their constants.
        oddFactory
                .createOddJobData(OddUrl.PROTOCOL_CANCEL_ORDER + JSON.toJSONString(map), true)
                .goToProtocolCancleOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //协议取消详情
    public void getCancelProtocolDetail(Subscriber subscriber, HashMap<String, String> map) {
        // This detail request does not wait for the cancel requests above; nothing here runs it
        // after them.
        oddFactory
                .createOddJobData(OddUrl.CANCEL_PROTOCOL_DETAIL + JSON.toJSONString(map), true)
                .getCancelProtocolDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消订单时的扣款和赔付
    public void getTruskAndMoney(Subscriber subscriber, HashMap<String, String> map) {
        // Three spellings meet here: the wrapper getTruskAndMoney, the constant
        // CANCEL_TRUCK_AND_MONEY and the interactor getTruAndMoney.
        oddFactory
                .createOddJobData(OddUrl.CANCEL_TRUCK_AND_MONEY + JSON.toJSONString(map), true)
                .getTruAndMoney(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //结束订单
    public void completeOrder(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // completeOrder formats userId, not an order id, into COMPLETE_ORDER, so in the string the
        // order can only be named by the map.
        oddFactory
                .createOddJobData(String.format(OddUrl.COMPLETE_ORDER, userId) + JSON.toJSONString(map), true)
                .completeOrder(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单排班
    public void scheduling(Subscriber subscriber, HashMap<String, String> map, String orderId) {
        // orderId fills ORDER_SCHEDULING; the interactor method is named scheduling, like the
        // wrapper.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_SCHEDULING, orderId) + JSON.toJSONString(map), true)
                .scheduling(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //确认订单
    public void goToOrderConfirm(Subscriber subscriber, HashMap<String, String> map, String orderId) {
        // Takes the same inputs as scheduling, a String map plus orderId, on ORDER_CONFIRM.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_CONFIRM, orderId) + JSON.toJSONString(map), true)
                .goToOrderConfirm(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //子订单提交工作
    public void goToOrderChildSubmit(Subscriber subscriber, HashMap<String, String> map, String childId) {
        // childId fills ORDER_CHILD_SUBMIT; the clock-in, clock-out and fill-card methods below
        // take childId the same way.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_CHILD_SUBMIT, childId) + JSON.toJSONString(map), true)
                .goToOrderChildSubmit(map, childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //标记消息已读
    public void markUnreadMessage(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills MARK_UNREAD_COUNT. A getUunreadCount called right after may finish before
        // this request, since the two run independently.
        oddFactory
                .createOddJobData(String.format(OddUrl.MARK_UNREAD_COUNT, userId) + JSON.toJSONString(map), true)
                .markUnreadMessage(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //未读数量
    public void getUunreadCount(Subscriber subscriber, HashMap<String, String> map) {
        // Spelled getUunreadCount in both wrapper and interactor; the map is the only input.
        oddFactory
                .createOddJobData(OddUrl.UNREAD_COUNT + JSON.toJSONString(map), true)
                .getUunreadCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工考勤列表
    public void getEmployeeAttendanceList(Subscriber subscriber, HashMap<String, String> map, String dayDate) {
        // dayDate fills EMPLOYEE_ATTENDANCE_LIST as text, exactly as the caller formatted it;
        // nothing here parses or checks the date.
        oddFactory
                .createOddJobData(String.format(OddUrl.EMPLOYEE_ATTENDANCE_LIST, dayDate) + JSON.toJSONString(map), true)
                .getEmployeeAttendanceList(map, dayDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工考勤的子订单
    public void getEmployeeAttendanceChildOrder(Subscriber subscriber, HashMap<String, String> map, String orderId, String dayDate) {
        // Two values fill EMPLOYEE_ATTENDANCE_CHILD_ORDER in argument order, orderId first and
        // dayDate second. With orderId "9" and dayDate "D", the first specifier gets 9 and the
        // second D; swapping the arguments swaps them in the string with no error. The interactor
        // takes the same two after the map.
        oddFactory
                .createOddJobData(String.format(OddUrl.EMPLOYEE_ATTENDANCE_CHILD_ORDER, orderId, dayDate) + JSON.toJSONString(map), true)
                .getEmployeeAttendanceChildOrder(map, orderId, dayDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //考勤订单
    public void getAttendanceOrder(Subscriber subscriber, HashMap<String, String> map, String orderId) {
        // orderId fills ATTENDANCE_ORDER; toAttendance below takes the same inputs on
        // TO_ATTENDANCE.
        oddFactory
                .createOddJobData(String.format(OddUrl.ATTENDANCE_ORDER, orderId) + JSON.toJSONString(map), true)
                .getAttendanceOrder(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //考勤
    public void toAttendance(Subscriber subscriber, HashMap<String, String> map, String orderId) {
        // Nothing here blocks a second call while the first is in flight, so repeated calls send
        // repeated requests.
        oddFactory
                .createOddJobData(String.format(OddUrl.TO_ATTENDANCE, orderId) + JSON.toJSONString(map), true)
                .toAttendance(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //雇员的零工订单列表
    public void getOddEmployeeList(Subscriber subscriber, HashMap<String, Object> map) {
        // Object map with no id; numbers in it serialize unquoted in the string.
        oddFactory
                .createOddJobData(OddUrl.EMPLOYEE_ORDER_LIST + JSON.toJSONString(map), true)
                .getOddEmployeeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //上班打卡
    public void getOrderClockin(Subscriber subscriber, HashMap<String, String> map, String childId) {
        // childId fills ORDER_CLOCKIN and follows the map into getOrderClockin, with a lower-case
        // i.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_CLOCKIN, childId) + JSON.toJSONString(map), true)
                .getOrderClockin(map, childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //下班打卡
    public void getOrderClockOut(Subscriber subscriber, HashMap<String, String> map, String childId) {
        // Mirrors getOrderClockin on ORDER_CLOCKOUT; the interactor here is getOrderClockOut, with
        // a capital O.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_CLOCKOUT, childId) + JSON.toJSONString(map), true)
                .getOrderClockOut(map, childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //补卡
    public void goToOrderFillCard(Subscriber subscriber, HashMap<String, String> map, String childId) {
        // childId fills ORDER_FILL_CARD; the interactor is goToOrderFillCard.
        oddFactory
                .createOddJobData(String.format(OddUrl.ORDER_FILL_CARD, childId) + JSON.toJSONString(map), true)
                .goToOrderFillCard(map, childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The review and pay lists are built as String maps by their callers while the interactor
     * takes Object maps, so the entries are copied into one; the key JSON is the same.
     */
    //待验收列表
    public void getWaitCheckList(Subscriber subscriber, HashMap<String, String> params) {
        // The copy is shallow: later changes to params do not reach this request, and a null
        // params throws NullPointerException here, before any request starts. For params
        // {status="1"} the copy still holds the String "1", so the string ends in {"status":"1"}.
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        // The copy, not params, supplies both the JSON and the interactor argument.
        oddFactory
                .createOddJobData(OddUrl.WAIT_CHECK_LIST + JSON.toJSONString(map), true)
                .getWaitCheckList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //提交验收
    public void getCommitCheck(Subscriber subscriber, HashMap<String, Object> map, CommitCheckBean checkBean) {
        // checkBean goes only to getCommitCheck; the string is built from the map alone, so two
        // commits with equal maps and different beans build the same string.
        oddFactory
                .createOddJobData(OddUrl.COMMIT_CHECK + JSON.toJSONString(map), true)
                .getCommitCheck(map, checkBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //批量提交验收
    public void getCommitBetchCheck(Subscriber subscriber, HashMap<String, Object> map, CommitChecBetchkBean checkBean) {
        // Same as getCommitCheck but with CommitChecBetchkBean on COMMIT_BATCH_CHECK; the bean
        // again stays out of the string.
        oddFactory
                .createOddJobData(OddUrl.COMMIT_BATCH_CHECK + JSON.toJSONString(map), true)
                .getCommitBetchCheck(map, checkBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //验收不通过的原因
    public void getRmRefuseReson(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills RM_REFUSE_RESON and follows the map into getRmRefuseReson.
        oddFactory
                .createOddJobData(String.format(OddUrl.RM_REFUSE_RESON, userId) + JSON.toJSONString(map), true)
                .getRmRefuseReson(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //待付款列表
    public void getWaitPayList(Subscriber subscriber, HashMap<String, String> params) {
        // Copied as in getWaitCheckList: a null params throws NullPointerException here, and the
        // copy keeps values as Strings, so the JSON matches params.
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        oddFactory
                .createOddJobData(OddUrl.WAIT_PAY_LIST + JSON.toJSONString(map), true)
                .getWaitPayList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改待付款金额
    public void getChangePrice(Subscriber subscriber, HashMap<String, Object> map) {
        // In the Object map an amount keeps its type: 12.5 as a Double under x gives {"x":12.5},
        // while "12.5" as a String gives {"x":"12.5"}.
        oddFactory
                .createOddJobData(OddUrl.CHANGE_PRICE + JSON.toJSONString(map), true)
                .getChangePrice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //余额支付
    public void getAccountBalanceData(Subscriber subscriber, HashMap<String, String> map, String userId, String orderId) {
        // Two values fill ACCOUNT_BALANCE in argument order, userId then orderId. For userId "5"
        // and orderId "9" the first specifier gets 5 and the second 9, and the interactor takes
        // them in the same order after the map.
        oddFactory
                .createOddJobData(String.format(OddUrl.ACCOUNT_BALANCE, userId, orderId) + JSON.toJSONString(map), true)
                .getAccountBalanceData(map, userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //支付订单信息
    public void getAccountCorderData(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId alone fills ACCOUNT_CORDER, so only the map can tell two orders apart in the
        // string.
        oddFactory
                .createOddJobData(String.format(OddUrl.ACCOUNT_CORDER, userId) + JSON.toJSONString(map), true)
                .getAccountCorderData(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //批量支付订单
    public void getAccountBatchCorderData(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // Batch counterpart on ACCOUNT_BATCHCORDER, with the same String map and userId inputs.
        oddFactory
                .createOddJobData(String.format(OddUrl.ACCOUNT_BATCHCORDER, userId) + JSON.toJSONString(map), true)
                .getAccountBatchCorderData(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //继续支付
    public void getContinuePay(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills CONTINUE_PAY. A call made while an earlier pay request is pending sends a
        // second request, since nothing here tracks pending calls.
        oddFactory
                .createOddJobData(String.format(OddUrl.CONTINUE_PAY, userId) + JSON.toJSONString(map), true)
                .getContinuePay(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收款人列表
    public void getPayeeList(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills PAYEE_LIST and follows the map into getPayeeList.
        oddFactory
                .createOddJobData(String.format(OddUrl.PAYEE_LIST, userId) + JSON.toJSONString(map), true)
                .getPayeeList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //指纹支付校验
    public void getFingerprintPay(Subscriber subscriber, HashMap<String, String> map) {
        // No id: the String map is all that reaches getFingerprintPay and the string.
        oddFactory
                .createOddJobData(OddUrl.FINGER_PAY_CHECK + JSON.toJSONString(map), true)
                .getFingerprintPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收藏的服务
    public void getServerCollectList(Subscriber subscriber, HashMap<String, Object> map) {
        // The constant is spelled SERVER_COLEECT_LIST; the Object map is the only input.
        oddFactory
                .createOddJobData(OddUrl.SERVER_COLEECT_LIST + JSON.toJSONString(map), true)
                .getServerCollectList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收藏的零工
    public void getOddjobCollectList(Subscriber subscriber, HashMap<String, Object> map) {
        // Same shape on ODDJOB_COLEECT_LIST, calling getOddjobCollectList.
        oddFactory
                .createOddJobData(OddUrl.ODDJOB_COLEECT_LIST + JSON.toJSONString(map), true)
                .getOddjobCollectList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收藏的员工
    public void getHireCollectList(Subscriber subscriber, HashMap<String, String> map, String userId, String type) {
        // userId then type fill STAFF_COLEECT_LIST in that order and reach getHireCollectList in
        // the same order after the map; a template expecting them the other way round would swap
        // them silently.
        oddFactory
                .createOddJobData(String.format(OddUrl.STAFF_COLEECT_LIST, userId, type) + JSON.toJSONString(map), true)
                .getHireCollectList(map, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收藏的机构
    public void getEnterCollectList(Subscriber subscriber, HashMap<String, String> map, String userId, String type) {
        // Like getHireCollectList but on ENTER_COLEECT_LIST; the same userId and type build a
        // different string only through the constant.
        oddFactory
                .createOddJobData(String.format(OddUrl.ENTER_COLEECT_LIST, userId, type) + JSON.toJSONString(map), true)
                .getEnterCollectList(map, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //服务区域列表
    public void getZoneList(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills ZONE_LIST; only delZone formats a zone id into its string.
        oddFactory
                .createOddJobData(String.format(OddUrl.ZONE_LIST, userId) + JSON.toJSONString(map), true)
                .getZoneList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //新增或保存服务区域
    public void addOrSaveZone(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // Takes no zoneId, unlike delZone, so any zone identity reaches the string only through
        // the map.
        oddFactory
                .createOddJobData(String.format(OddUrl.ZONE_ADD_OR_SAVE, userId) + JSON.toJSONString(map), true)
                .addOrSaveZone(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除服务区域
    public void delZone(Subscriber subscriber, HashMap<String, String> map, String userId, String zoneId) {
        // userId then zoneId fill ZONE_DELETE in that order. With userId "5" and zoneId "2" the
        // first specifier gets 5 and the second 2, and delZone receives the map, userId and
        // zoneId.
        oddFactory
                .createOddJobData(String.format(OddUrl.ZONE_DELETE, userId, zoneId) + JSON.toJSONString(map), true)
                .delZone(map, userId, zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发表评价
    public void releaseComment(Subscriber subscriber, HashMap<String, String> map) {
        // No id: the String map is all that reaches releaseComment and the string.
        oddFactory
                .createOddJobData(OddUrl.RELEASE_COMMENT + JSON.toJSONString(map), true)
                .releaseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //评价信息
    public void getCommentInfoList(Subscriber subscriber, HashMap<String, String> map, String objectId) {
        // objectId fills GETCOMMENTLIST as it stands; nothing here ties it to an order or a user.
        oddFactory
                .createOddJobData(String.format(OddUrl.GETCOMMENTLIST, objectId) + JSON.toJSONString(map), true)
                .getCommentInfoList(map, objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单评价列表
    public void getCommentOrderList(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId fills GET_COMMENT_ORDER_LIST; like every method here it returns before any result
        // arrives.
        oddFactory
                .createOddJobData(String.format(OddUrl.GET_COMMENT_ORDER_LIST, userId) + JSON.toJSONString(map), true)
                .getCommentOrderList(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
