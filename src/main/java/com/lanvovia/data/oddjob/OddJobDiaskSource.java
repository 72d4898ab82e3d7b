/*
 * Serves the order, service, payment, attendance, message-count and favourites requests of
 * OddJobInteractor from the ObjectCache passed to its constructor, and keeps no other state.
 * Methods that consult the cache call objectCache.getList with three things: a key, the
 * JsonResponse wrapper class and the class the payload items are read as. A key comes from an
 * OddUrl template in one of three ways: filled by String.format with the method's path arguments,
 * followed by the JSON text of the parameter map, or both. Which inputs change the key therefore
 * differs from method to method. The cache must be supplied at construction, before any lookup.
 */
package com.lanvovia.data.oddjob;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.oddjob.interactor.OddJobInteractor;
import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.data.oddjob.model.AppointmentServiceBean;
import com.lanvovia.data.oddjob.model.AttendanceOrderBean;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.CollectOddjobBean;
import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.data.oddjob.model.CollectStaffBean;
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
import com.lanvovia.data.oddjob.model.ServiceListDataBean;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;
import com.lanvovia.data.oddjob.model.WaitCheckBean;
import com.lanvovia.data.oddjob.model.WaitPayBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.data.oddjob.url.OddUrl;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.data.wallet.model.PayeeListBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * One instance can answer any number of calls, since nothing but the final cache reference is kept
 * between them.
 */
public class OddJobDiaskSource implements OddJobInteractor {
    /**
     * Final reference shared by every lookup in this class; it is assigned once and never
     * replaced.
     */
    private final ObjectCache objectCache;

    /**
     * A null cache is accepted here, but the first lookup method would then throw a
     * NullPointerException when it dereferences the field.
     */
    public OddJobDiaskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    @Override
    public Observable<JsonResponse<CancleOrderBean>> goToOddJobCancelOrder(HashMap<String, String> param) {
        // The key is the ODD_JOB_CANCEL_ORDER template run through String.format with no
        // arguments, and param is left out, so every call reads the same entry whatever the map
        // holds.
        return objectCache.getList(String.format(OddUrl.ODD_JOB_CANCEL_ORDER), JsonResponse.class, CancleOrderBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> oddjobOrderAllManager(HashMap<String, String> param, String sql) {
        // Only sql fills the template, so each distinct sql string selects its own entry while
        // param has no effect; the payload items are read as String.
        return objectCache.getList(String.format(OddUrl.ODD_JOB_ORDER_MANAGER, sql), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<WaitPayBean>> getWaitPayList(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<WaitPayBean>> getChangePrice(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<CancleBean>>> getTruAndMoney(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<WaitCheckBean>> getWaitCheckList(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<WaitCheckBean>> getCommitCheck(HashMap<String, Object> param, CommitCheckBean commitCheckBean) {
        return null;
    }

    @Override
    public Observable<JsonResponse<WaitCheckBean>> getCommitBetchCheck(HashMap<String, Object> param, CommitChecBetchkBean commitCheckBean) {
        return null;
    }

    @Override
    public Observable<JsonResponse<ZoneListDataBean>> getZoneList(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> completeOrder(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> addOrSaveZone(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> delZone(HashMap<String, String> param, String urlStrOne, String urlStrTwo) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> releaseComment(HashMap<String, String> param) {
        // Releasing a comment maps to a fixed-key lookup, so the comment content in param never
        // reaches the key.
        return objectCache.getList(String.format(OddUrl.RELEASE_COMMENT), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<CollectOddjobParentBean>> getServerCollectList(HashMap<String, Object> param) {
        // Server and odd-job favourites each use one fixed key and ignore param, so paging values
        // placed in the map do not change which entry is read.
        return objectCache.getList(String.format(OddUrl.SERVER_COLEECT_LIST), JsonResponse.class, CollectOddjobBean.class);
    }

    @Override
    public Observable<JsonResponse<CollectOddjobParentBean>> getOddjobCollectList(HashMap<String, Object> param) {
        return objectCache.getList(String.format(OddUrl.ODDJOB_COLEECT_LIST), JsonResponse.class, CollectOddjobBean.class);
    }

    @Override
    public Observable<JsonResponse<CollectStaffParentBean>> getHireCollectList(HashMap<String, String> param, String urlSec, String pageNum) {
        // String.format consumes urlSec and pageNum left to right: with urlSec "a" and pageNum
        // "2", the first specifier gets "a" and the second gets "2". A different page number for
        // the same urlSec therefore gives a separate key.
        return objectCache.getList(String.format(OddUrl.STAFF_COLEECT_LIST, urlSec, pageNum), JsonResponse.class, CollectStaffBean.class);
    }

    @Override
    public Observable<JsonResponse<CollectStaffParentBean>> getEnterCollectList(HashMap<String, String> param, String urlSec, String pageNum) {
        // Same two-argument key scheme as getHireCollectList, built from the ENTER_COLEECT_LIST
        // template instead.
        return objectCache.getList(String.format(OddUrl.ENTER_COLEECT_LIST, urlSec, pageNum), JsonResponse.class, CollectStaffBean.class);
    }

    @Override
    public Observable<JsonResponse<Object>> goToCancleOrder(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<Object>> goToProtocolCancleOrder(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<ProtocolCancelDetailBean>>> getCancelProtocolDetail(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> getAccountBalanceData(HashMap<String, String> param, String urlStrOne, String urlStrTwo) {
        // urlStrOne fills the first specifier and urlStrTwo the second, so swapping them yields a
        // different key; the balance comes back as String items.
        return objectCache.getList(String.format(OddUrl.ACCOUNT_BALANCE, urlStrOne, urlStrTwo), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<BatchPayBean>> getAccountBatchCorderData(HashMap<String, String> param, String urlSec) {
        // Batch-payment and continue-payment results are both read as BatchPayBean items, each
        // keyed by urlSec within its own template.
        return objectCache.getList(String.format(OddUrl.ACCOUNT_BATCHCORDER, urlSec), JsonResponse.class, BatchPayBean.class);
    }

    @Override
    public Observable<JsonResponse<PayeeListBean>> getPayeeList(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.PAYEE_LIST, urlSec), JsonResponse.class, PayeeListBean.class);
    }

    @Override
    public Observable<JsonResponse<BatchPayBean>> getContinuePay(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.CONTINUE_PAY, urlSec), JsonResponse.class, BatchPayBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> markUnreadMessage(HashMap<String, String> param, String urlSet) {
        // Marking messages read becomes a lookup keyed only by urlSet; the map's contents are not
        // used.
        return objectCache.getList(String.format(OddUrl.MARK_UNREAD_COUNT, urlSet), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<UnReadCountBean>> getUunreadCount(HashMap<String, String> param) {
        // The unread count has a single fixed key, so all callers share one entry whatever param
        // holds.
        return objectCache.getList(String.format(OddUrl.UNREAD_COUNT), JsonResponse.class, UnReadCountBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> getFingerprintPay(HashMap<String, String> param) {
        // The key is the FINGER_PAY_CHECK address followed directly by the fastjson text of param,
        // with no separator. A map holding only x mapped to 1 appends {"x":"1"}, and an empty map
        // appends {}.
        return objectCache.getList(OddUrl.FINGER_PAY_CHECK + JSON.toJSONString(param), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<RmRefuseBean>> getRmRefuseReson(HashMap<String, String> param, String urlSet) {
        // The refusal reasons are keyed by urlSet within RM_REFUSE_RESON and read as RmRefuseBean
        // items.
        return objectCache.getList(String.format(OddUrl.RM_REFUSE_RESON, urlSet), JsonResponse.class, RmRefuseBean.class);
    }

    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getJobtaskInfo(HashMap<String, String> jsonParam) {
        // Unlike the path-based keys, this one depends on every entry of jsonParam, so changing
        // any single value, such as a page number, selects a different entry.
        return objectCache.getList(OddUrl.GET_JOBTASK_INFO + JSON.toJSONString(jsonParam), JsonResponse.class, OddHirerBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> grabSingleOrder(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<OddSendListBean>> getOddHirerList(HashMap<String, Object> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<MyOddSendListBean>> getOddHirerV1List(HashMap<String, Object> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<MyServiceListBean>> getServiceList(HashMap<String, Object> param, String urlSec) {
        // urlSec alone fills the SEVICE_LIST template; the Object-valued param map is ignored.
        return objectCache.getList(String.format(OddUrl.SEVICE_LIST, urlSec), JsonResponse.class, ServiceListDataBean.class);
    }

    @Override
    public Observable<JsonResponse<EmployeeOrderListBean>> getOddEmployeeList(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<OddOrderDetailsBean>>> getOddOrderDetailsList(HashMap<String, String> param) {
        return objectCache.getList(OddUrl.ODD_EMPLOYEE_LIST + JSON.toJSONString(param), JsonResponse.class, OddOrderDetailsBean.class);
    }

    @Override
    public Observable<JsonResponse<EmployeeOrderListBean>> getWorkStationOrderList(HashMap<String, String> param, String userId) {
        // Combines both key schemes. userId is formatted into HIRER_ORDER_LIST first and the JSON
        // of param is appended after it, so the key changes with the user and with every
        // parameter; for an empty map the key ends in {}.
        return objectCache.getList(String.format(OddUrl.HIRER_ORDER_LIST, userId) + JSON.toJSONString(param), JsonResponse.class, EmployeeOrderListBean.class);
    }

    @Override
    public Observable<JsonResponse<OrderFindCountBean>> getOrderFindCount(HashMap<String, String> param) {
        // The order count key is ORDER_FIND_COUNT plus the JSON of param, so identical parameter
        // maps read the same entry.
        return objectCache.getList(OddUrl.ORDER_FIND_COUNT + JSON.toJSONString(param), JsonResponse.class, OrderFindCountBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> getCreateOrder(HashMap<String, String> param) {
        // Order creation is keyed by the full JSON of param, so repeating exactly the same fields
        // maps to the same key.
        return objectCache.getList(OddUrl.CREATE_ORDER + JSON.toJSONString(param), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getOddIncHirerList(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<EmployeeManagerBean>> getEmployeeManagerList(HashMap<String, String> param, String urlSec) {
        // urlSec fills EMPLOYEE_MANAGER; paging or filter values in param do not reach the key.
        return objectCache.getList(String.format(OddUrl.EMPLOYEE_MANAGER, urlSec), JsonResponse.class, EmployeeManagerBean.class);
    }

    @Override
    public Observable<JsonResponse<EmployeeAttendanceBean>> getEmployeeAttendanceList(HashMap<String, String> param, String urlStrOne) {
        return null;
    }

    @Override
    public Observable<JsonResponse<EmployeeAttendanceChildOrderBean>> getEmployeeAttendanceChildOrder(HashMap<String, String> param, String urlStrOne, String urlStrTwo) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> getOrderClockin(HashMap<String, String> param, String urlSec) {
        // Clock-in and clock-out fill their own templates with the same urlSec, so each action is
        // keyed separately from its own address.
        return objectCache.getList(String.format(OddUrl.ORDER_CLOCKIN, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> getOrderClockOut(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.ORDER_CLOCKOUT, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToOrderConfirm(HashMap<String, String> param, String urlSec) {
        // Confirm, fill-card and scheduling follow one pattern: urlSec is the only input that
        // reaches the key, and the result is read as String items.
        return objectCache.getList(String.format(OddUrl.ORDER_CONFIRM, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToOrderFillCard(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.ORDER_FILL_CARD, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> scheduling(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.ORDER_SCHEDULING, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<AccountCorderBean>> getAccountCorderData(HashMap<String, String> param, String urlSec) {
        // Account order data is read as AccountCorderBean items from the ACCOUNT_CORDER template
        // filled with urlSec.
        return objectCache.getList(String.format(OddUrl.ACCOUNT_CORDER, urlSec), JsonResponse.class, AccountCorderBean.class);
    }

    @Override
    public Observable<JsonResponse<List<HirerMapBean>>> getHirerMapList(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> undercarriageHirerOrder(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> deleteHirerOrder(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> groundingHirerOrder(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<String>>> deleteEmployeeOrder(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<OddJobOrderDetailsBean>> OddJobOrderDetailsData(HashMap<String, String> param, String urlStr) {
        // urlStr fills the details template and param is ignored, so only the path value decides
        // the entry.
        return objectCache.getList(String.format(OddUrl.ODD_JOB_ORDER_DETAILS, urlStr), JsonResponse.class, OddJobOrderDetailsBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> getEditJOb(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<InviteJobListBean>> getInviteJobList(HashMap<String, Object> param, String urlSec) {
        // urlSec is the only varying part of the invite-list key, even though param here is a map
        // of Object values.
        return objectCache.getList(String.format(OddUrl.INVITE_JOB_LIST, urlSec), JsonResponse.class, InviteJobListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> releaseService(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<String>>> getReleaseJOb(HashMap<String, Object> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<ServiceOrderManagerBean>> getServiceOrderManagerList(HashMap<String, Object> param, String urlSec) {
        // Service order list and details are keyed from their own templates with urlSec; param
        // values never appear in either key.
        return objectCache.getList(String.format(OddUrl.SERVICE_ORDER_MANAGER, urlSec), JsonResponse.class, ServiceOrderManagerBean.class);
    }

    @Override
    public Observable<JsonResponse<ServiceOrderDetailsBean>> getServiceOrderDetails(HashMap<String, Object> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.SERVICE_ORDER_DETAILS, urlSec), JsonResponse.class, ServiceOrderDetailsBean.class);
    }

    @Override
    public Observable<JsonResponse<AppointmentServiceBean>> getAppointmentServiceData(HashMap<String, Object> param, String urlSec) {
        // Appointment data follows the same urlSec-only key scheme and is read as
        // AppointmentServiceBean items.
        return objectCache.getList(String.format(OddUrl.APPOINTMENT_SERVICE, urlSec), JsonResponse.class, AppointmentServiceBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToOrderChildSubmit(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.ORDER_CHILD_SUBMIT, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToAgentOrderShare(HashMap<String, Object> param, String urlSec) {
        // Sharing an agent order, like the service actions below it, becomes a lookup keyed by
        // urlSec with String items.
        return objectCache.getList(String.format(OddUrl.AGENT_ORDER_SHARE, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToServiceConfirmComplete(HashMap<String, Object> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.SERVICE_CONFIRM_COMPLETE, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToServiceDeleteOrder(HashMap<String, Object> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.SERVICE_DELETE_ORDER, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToServiceCancelOrder(HashMap<String, Object> param, String urlSec) {
        // Deleting and cancelling a service order each fill their own template with urlSec; the
        // Object-valued param map is not consulted.
        return objectCache.getList(String.format(OddUrl.SERVICE_CANCEL_ORDER, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<MyEmployServiceOrderListBean>> getMyEmployServiceOrderList(HashMap<String, Object> param, String urlSec) {
        // The employer's service order and message lists are keyed from separate templates, each
        // filled with urlSec.
        return objectCache.getList(String.format(OddUrl.MY_EMPLOY_SERVICE_ORDER_LIST, urlSec), JsonResponse.class, MyEmployServiceOrderListBean.class);
    }

    @Override
    public Observable<JsonResponse<MyEmployServiceMessageListBean>> getMyEmployServiceMessageList(HashMap<String, Object> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.MY_EMPLOY_SERVICE_MESSAGE_LIST, urlSec), JsonResponse.class, MyEmployServiceMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToServicePaymentCompleteOrder(HashMap<String, Object> param, String urlSec) {
        // Payment completion for a service order is keyed by urlSec alone and read as String
        // items.
        return objectCache.getList(String.format(OddUrl.SERVICE_PAYMENT_COMPLETE_ORDER, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<OddServiceItemBean>>> getJobServiceList(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> getOddJobSingleOrder(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> lotsOrders(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<AttendanceOrderBean>> getAttendanceOrder(HashMap<String, String> param, String urlSec) {
        // Attendance order data and the attendance action are keyed from their own templates with
        // the same urlSec.
        return objectCache.getList(String.format(OddUrl.ATTENDANCE_ORDER, urlSec), JsonResponse.class, AttendanceOrderBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> toAttendance(HashMap<String, String> param, String urlSec) {
        return objectCache.getList(String.format(OddUrl.TO_ATTENDANCE, urlSec), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<EvaluateItemsBean>>> getEvaluateItems(HashMap<String, String> param) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> goToEvaluate(HashMap<String, String> param, String urlSec, String urlSec_2) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> undercarriageService(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> groundingService(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> deleteService(HashMap<String, String> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> editService(HashMap<String, Object> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> modifyHirerOrder(HashMap<String, Object> param, String urlSec) {
        return null;
    }

    @Override
    public Observable<JsonResponse<CommentInfoBean>> getCommentInfoList(HashMap<String, String> param, String url) {
        // url is formatted into GETCOMMENTLIST and the JSON of param is appended, so the key
        // depends on both; with an empty map the key is the formatted address followed by {}.
        return objectCache.getList(String.format(OddUrl.GETCOMMENTLIST, url) + JSON.toJSONString(param), JsonResponse.class, CommentInfoBean.class);
    }

    @Override
    public Observable<JsonResponse<List<CommentInfoBean>>> getCommentOrderList(HashMap<String, String> param, String url) {
        // Same key shape as getCommentInfoList but over GET_COMMENT_ORDER_LIST, with
        // CommentInfoBean passed as the item class for the list.
        return objectCache.getList(String.format(OddUrl.GET_COMMENT_ORDER_LIST, url) + JSON.toJSONString(param), JsonResponse.class, CommentInfoBean.class);
    }

    @Override
    public Observable<JsonResponse<List<OrderStatisticalBean>>> queryReleaseJoinData(HashMap<String, String> param, String url) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getSearchOddJobsList(HashMap<String, String> param) {
        // Search results are keyed by SEARCH_ODD_JOBS_LIST plus the JSON of param, so each
        // distinct search text or filter set gets its own entry.
        return objectCache.getList(OddUrl.SEARCH_ODD_JOBS_LIST + JSON.toJSONString(param), JsonResponse.class, OddHirerBean.class);
    }
}
