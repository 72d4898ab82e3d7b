/*
 * Builds each remote call as an OkGo request whose URL comes from an OddUrl template filled by
 * String.format. The body is either form parameters or fastjson text, and an empty anonymous
 * JsonConvert subclass records the full JsonResponse payload type, which erasure would otherwise
 * drop. RxAdapter turns the call into an Observable. Caching calls add a doOnNext before
 * observeOn, so the cache write happens on the emitting thread before the item is handed to the
 * main thread. Cache keys are the formatted URL, sometimes followed by the JSON text of the
 * parameter map, and a reader must rebuild exactly the same string. The only state is the injected
 * cache.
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
import com.lanvovia.data.oddjob.url.OddUrl;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.data.wallet.model.PayeeListBean;
import com.http.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Network implementation of OddJobInteractor: one OkGo request per method, returned as an Rx
 * Observable that delivers on the Android main thread. Maps of String values go as form
 * parameters, maps of Object values and the check beans as a JSON body. Lookups that
 * OddJobDiaskSource can answer are written to the cache under the key it reads; submissions,
 * payments and other actions are not stored.
 */
public class OddJobSource implements OddJobInteractor {

    /**
     * Every caching method writes through this single instance; this class only writes to it and
     * never reads it.
     */
    private final ObjectCache objectCache;

    /**
     * With a null cache the first cached response would throw a NullPointerException inside
     * doOnNext, and RxJava turns that into onError for the subscriber.
     */
    public OddJobSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Stores each non-null response under the given key, on the thread that delivered it.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        // Each call builds a fresh Action1 that captures its own key, which is why the parameter
        // is final.
        return new Action1<Object>() {
            @Override
            public void call(Object response) {
                // A null item still reaches subscribers unchanged but is never stored; any
                // non-null response is stored whatever it contains, including a reply that reports
                // an error.
                if (response != null) {
                    // Value comes first and key second in this call.
                    objectCache.put(response, key);
                }
            }
        };
    }

    /**
     * 获取我的零工列表
     */
    @Override
    public Observable<JsonResponse<OddSendListBean>> getOddHirerList(HashMap<String, Object> hashMap, String vid) {
        // The vid fills the URL template, and the whole map is serialized as the JSON body, so
        // nested lists and numbers keep their JSON types instead of being flattened to strings.
        // Nothing is cached.
        return OkGo.<JsonResponse<OddSendListBean>>post(String.format(OddUrl.ODD_HIRER_LIST, vid))
                .upJson(JSON.toJSONString(hashMap))
                .getCall(new JsonConvert<JsonResponse<OddSendListBean>>() {
                }, RxAdapter.<JsonResponse<OddSendListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 去发布雇主(非管家)
     */
    @Override
    public Observable<JsonResponse<WaitCheckBean>> getCommitCheck(HashMap<String, Object> hashMap, CommitCheckBean checkBean) {
        // The request body is the serialized CommitCheckBean and the URL takes no arguments. The
        // WaitCheckBean payload type is the same as for the batch check and the wait-check list.
        return OkGo.<JsonResponse<WaitCheckBean>>post(OddUrl.COMMIT_CHECK)
                .upJson(JSON.toJSONString(checkBean))
                .getCall(new JsonConvert<JsonResponse<WaitCheckBean>>() {
                }, RxAdapter.<JsonResponse<WaitCheckBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取账户余额
     */
    @Override
    public Observable<JsonResponse<String>> getAccountBalanceData(HashMap<String, String> hashMap, String type, String money) {
        // String.format fills placeholders by position, so type and money must be passed in this
        // order; swapping them silently changes the URL instead of failing.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ACCOUNT_BALANCE, type, money))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取账号商家订单
     */
    @Override
    public Observable<JsonResponse<AccountCorderBean>> getAccountCorderData(HashMap<String, String> map, String currentPageIndex) {
        // The cache key is built by the same String.format call as the URL, so it changes exactly
        // when the URL does. Only onNext reaches the cache, so network or conversion errors leave
        // any earlier entry in place.
        return OkGo.<JsonResponse<AccountCorderBean>>post(String.format(OddUrl.ACCOUNT_CORDER, currentPageIndex))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<AccountCorderBean>>() {
                }, RxAdapter.<JsonResponse<AccountCorderBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.ACCOUNT_CORDER, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取商家列表
     */
    @Override
    public Observable<JsonResponse<PayeeListBean>> getPayeeList(HashMap<String, String> hashMap, String currentPageIndex) {
        // Uses the same caching pattern as the account order list, keyed by PAYEE_LIST formatted
        // with the page index; form parameters are not part of the key.
        return OkGo.<JsonResponse<PayeeListBean>>post(String.format(OddUrl.PAYEE_LIST, currentPageIndex))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<PayeeListBean>>() {
                }, RxAdapter.<JsonResponse<PayeeListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.PAYEE_LIST, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取批量订单列表
     */
    @Override
    public Observable<JsonResponse<BatchPayBean>> getAccountBatchCorderData(HashMap<String, String> hashMap, String currentPageIndex) {
        // Paged like getAccountCorderData but writes no cache entry, so there is no stored copy of
        // batch orders to fall back on.
        return OkGo.<JsonResponse<BatchPayBean>>post(String.format(OddUrl.ACCOUNT_BATCHCORDER, currentPageIndex))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<BatchPayBean>>() {
                }, RxAdapter.<JsonResponse<BatchPayBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 继续支付
     */
    @Override
    public Observable<JsonResponse<BatchPayBean>> getContinuePay(HashMap<String, String> hashMap, String orgOrderId) {
        // The original order id goes into the URL. The reply reuses the BatchPayBean type from the
        // batch list, and nothing is stored for this payment action.
        return OkGo.<JsonResponse<BatchPayBean>>post(String.format(OddUrl.CONTINUE_PAY, orgOrderId))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<BatchPayBean>>() {
                }, RxAdapter.<JsonResponse<BatchPayBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请工作列表
     */
    @Override
    public Observable<JsonResponse<InviteJobListBean>> getInviteJobList(HashMap<String, Object> map, String currentPageIndex) {
        // The key holds only the formatted URL, not the JSON body, so two requests for the same
        // page with different filter maps overwrite each other's cache entry.
        return OkGo.<JsonResponse<InviteJobListBean>>post(String.format(OddUrl.INVITE_JOB_LIST, currentPageIndex))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<InviteJobListBean>>() {
                }, RxAdapter.<JsonResponse<InviteJobListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.INVITE_JOB_LIST, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 零工获取雇佣的零工雇主列表
     */
    @Override
    public Observable<JsonResponse<MyOddSendListBean>> getOddHirerV1List(HashMap<String, Object> map, String currentPageIndex) {
        // Sends a JSON body to a paged URL; unlike the invite list, the result is not cached.
        return OkGo.<JsonResponse<MyOddSendListBean>>post(String.format(OddUrl.ODD_HIRER_V1_LIST, currentPageIndex))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<MyOddSendListBean>>() {
                }, RxAdapter.<JsonResponse<MyOddSendListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 批量确认订单
     */
    @Override
    public Observable<JsonResponse<WaitCheckBean>> getCommitBetchCheck(HashMap<String, Object> map, CommitChecBetchkBean myOrder) {
        // The body is the serialized CommitChecBetchkBean, sent to a fixed URL. The reply type
        // matches the single-check submission, so both can be handled the same way.
        return OkGo.<JsonResponse<WaitCheckBean>>post(OddUrl.COMMIT_BATCH_CHECK)
                .upJson(JSON.toJSONString(myOrder))
                .getCall(new JsonConvert<JsonResponse<WaitCheckBean>>() {
                }, RxAdapter.<JsonResponse<WaitCheckBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取零工管家订单列表
     */
    @Override
    public Observable<JsonResponse<WaitCheckBean>> getWaitCheckList(HashMap<String, Object> paramsMap) {
        // The URL is fixed and every filter travels in the JSON body; no cache entry is written.
        return OkGo.<JsonResponse<WaitCheckBean>>post(OddUrl.WAIT_CHECK_LIST)
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<WaitCheckBean>>() {
                }, RxAdapter.<JsonResponse<WaitCheckBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订单支付的相关信息
     */
    @Override
    public Observable<JsonResponse<WaitPayBean>> getWaitPayList(HashMap<String, Object> paramsMap) {
        // Also a fixed URL with a JSON body; the WaitPayBean reply type is shared with
        // getChangePrice.
        return OkGo.<JsonResponse<WaitPayBean>>post(OddUrl.WAIT_PAY_LIST)
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<WaitPayBean>>() {
                }, RxAdapter.<JsonResponse<WaitPayBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 公共接口管家优化价格相关
     */
    @Override
    public Observable<JsonResponse<WaitPayBean>> getChangePrice(HashMap<String, Object> paramsMap) {
        // Returns the same WaitPayBean type as the wait-pay lookup, so one handler can render both
        // replies; it is not cached.
        return OkGo.<JsonResponse<WaitPayBean>>post(OddUrl.CHANGE_PRICE)
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<WaitPayBean>>() {
                }, RxAdapter.<JsonResponse<WaitPayBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一键已阅未读消息 vid
     */
    @Override
    public Observable<JsonResponse<String>> markUnreadMessage(HashMap<String, String> hashMap, String subOrdrId) {
        // The sub-order id is formatted into the URL and the map goes as form parameters. The
        // String payload carries no structured data.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.MARK_UNREAD_COUNT, subOrdrId))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订单已签到
     */
    @Override
    public Observable<JsonResponse<String>> scheduling(HashMap<String, String> hashMap, String vid) {
        // The vid fills the URL and the rest goes as form fields; this action is not cached.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_SCHEDULING, vid))
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 增加一条评论
     */
    @Override
    public Observable<JsonResponse<String>> releaseComment(HashMap<String, String> hashMap) {
        // A fixed URL, with the comment content sent entirely as form parameters.
        return OkGo.<JsonResponse<String>>post(OddUrl.RELEASE_COMMENT)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主删除服务订单
     */
    @Override
    public Observable<JsonResponse<String>> deleteHirerOrder(HashMap<String, String> paramsMap, String hirerId) {
        // The hirer id is formatted into the URL and the parameters are sent as a form; compare
        // goToServiceDeleteOrder, which sends a JSON body instead.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.DELETE_HIRER_ORDER, hirerId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改雇工订单
     */
    @Override
    public Observable<JsonResponse<String>> modifyHirerOrder(HashMap<String, Object> paramsMap, String taskId) {
        // Takes an Object map, so the body is JSON and can carry nested values that a form could
        // not.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.MODIFY_HIRER_ORDER, taskId))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关闭云招服务
     */
    @Override
    public Observable<JsonResponse<String>> deleteService(HashMap<String, String> paramsMap, String coudHunttasId) {
        // The service id is formatted into the URL and form parameters are sent; nothing is
        // cached.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.DELETE_SERVICE, coudHunttasId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑云招服务
     */
    @Override
    public Observable<JsonResponse<String>> editService(HashMap<String, Object> paramsMap, String coudHunttasId) {
        // The edit goes as a JSON body to a URL built from the service id, the same split between
        // URL and body as modifyHirerOrder.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.EDIT_SERVICE, coudHunttasId))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下架雇工订单
     */
    @Override
    public Observable<JsonResponse<String>> undercarriageHirerOrder(HashMap<String, String> paramsMap, String taskId) {
        // Counterpart of groundingHirerOrder, with the same argument layout: task id in the URL
        // and a form body.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.UNDERCARRIAGE_HIRER_ORDER, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认信息完善
     */
    @Override
    public Observable<JsonResponse<String>> goToOrderConfirm(HashMap<String, String> paramsMap, String taskId) {
        // The task id fills the template and the rest goes as form fields; the String reply is
        // returned as is.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_CONFIRM, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主完成虚拟订单
     */
    @Override
    public Observable<JsonResponse<String>> completeOrder(HashMap<String, String> paramsMap, String taskId) {
        // The task id goes into the URL and form parameters make up the body; nothing is stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.COMPLETE_ORDER, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取实际到账/服务费/发出费用
     */
    @Override
    public Observable<JsonResponse<List<CancleBean>>> getTruAndMoney(HashMap<String, String> paramsMap) {
        // The payload is a JSON array converted to List<CancleBean>; the anonymous type token
        // keeps that element type for the converter.
        return OkGo.<JsonResponse<List<CancleBean>>>post(OddUrl.CANCEL_TRUCK_AND_MONEY)
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<List<CancleBean>>>() {
                }, RxAdapter.<JsonResponse<List<CancleBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主下架服务
     */
    @Override
    public Observable<JsonResponse<String>> undercarriageService(HashMap<String, String> paramsMap, String taskId) {
        // Pairs with groundingService: same layout, with only the OddUrl template differing.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.UNDERCARRIAGE_SERVICE, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主上架服务
     */
    @Override
    public Observable<JsonResponse<String>> groundingService(HashMap<String, String> paramsMap, String taskId) {
        // Mirrors undercarriageService, with the task id in the URL and a form body.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.GROUNDING_SERVICE, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主删除服务订单
     */
    @Override
    public Observable<JsonResponse<String>> goToServiceDeleteOrder(HashMap<String, Object> paramsMap, String taskId) {
        // Unlike deleteHirerOrder, the parameters here are serialized to a JSON body.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.SERVICE_DELETE_ORDER, taskId))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑零工上架传参
     */
    @Override
    public Observable<JsonResponse<List<String>>> getEditJOb(HashMap<String, String> hashMap) {
        // A fixed URL and a form body; the reply is typed as a list of Strings.
        return OkGo.<JsonResponse<List<String>>>post(OddUrl.EDIT_JOB)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请退款确认参数
     */
    @Override
    public Observable<JsonResponse<Object>> goToCancleOrder(HashMap<String, String> paramsMap) {
        // The payload is typed only as Object, so callers get whatever the converter produces for
        // untyped data and must check its type before casting.
        return OkGo.<JsonResponse<Object>>post(OddUrl.CANCEL_ORDER)
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.<JsonResponse<Object>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新增地址或保存地址
     */
    @Override
    public Observable<JsonResponse<String>> addOrSaveZone(HashMap<String, String> paramsMap, String taskId) {
        // The task id is formatted into the URL and the zone fields are sent as a form.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ZONE_ADD_OR_SAVE, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除地址
     */
    @Override
    public Observable<JsonResponse<String>> delZone(HashMap<String, String> paramsMap, String operType, String taskId) {
        // The template takes operType and then taskId, filled by position, so the argument order
        // must match the placeholders.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ZONE_DELETE, operType, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上架雇工订单
     */
    @Override
    public Observable<JsonResponse<String>> groundingHirerOrder(HashMap<String, String> paramsMap, String taskId) {
        // Counterpart of undercarriageHirerOrder, with the same argument layout.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.GROUNDING_HIRER_ORDER, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取地址结果集合
     */
    @Override
    public Observable<JsonResponse<ZoneListDataBean>> getZoneList(HashMap<String, String> paramsMap, String vid) {
        // One of the few GET calls here: the map goes as request parameters rather than a body,
        // and the vid fills the path.
        return OkGo.<JsonResponse<ZoneListDataBean>>get(String.format(OddUrl.ZONE_LIST, vid))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<ZoneListDataBean>>() {
                }, RxAdapter.<JsonResponse<ZoneListDataBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除零工订单
     */
    @Override
    public Observable<JsonResponse<List<String>>> deleteEmployeeOrder(HashMap<String, String> hashMap) {
        // A fixed URL and a form body, with a List<String> payload; not cached.
        return OkGo.<JsonResponse<List<String>>>post(OddUrl.DELETE_EMPLOYEE_ORDER)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 零工服务单条请求
     */
    @Override
    public Observable<JsonResponse<CancleOrderBean>> goToOddJobCancelOrder(HashMap<String, String> hashMap) {
        // Form parameters go to a fixed URL and the reply is converted into a CancleOrderBean.
        return OkGo.<JsonResponse<CancleOrderBean>>post(OddUrl.ODD_JOB_CANCEL_ORDER)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<CancleOrderBean>>() {
                }, RxAdapter.<JsonResponse<CancleOrderBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个人接受的协议取消订单
     */
    @Override
    public Observable<JsonResponse<List<ProtocolCancelDetailBean>>> getCancelProtocolDetail(HashMap<String, String> hashMap) {
        // A GET with request parameters; the reply is a list converted through the type token, and
        // nothing is stored.
        return OkGo.<JsonResponse<List<ProtocolCancelDetailBean>>>get(OddUrl.CANCEL_PROTOCOL_DETAIL)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<List<ProtocolCancelDetailBean>>>() {
                }, RxAdapter.<JsonResponse<List<ProtocolCancelDetailBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取零工消息列表
     */
    @Override
    public Observable<JsonResponse<MyEmployServiceMessageListBean>> getMyEmployServiceMessageList(HashMap<String, Object> paramsMap, String currentPageIndex) {
        // Cached by the formatted URL only, so the JSON body's filters do not separate entries for
        // the same page.
        return OkGo.<JsonResponse<MyEmployServiceMessageListBean>>post(String.format(OddUrl.MY_EMPLOY_SERVICE_MESSAGE_LIST, currentPageIndex))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<MyEmployServiceMessageListBean>>() {
                }, RxAdapter.<JsonResponse<MyEmployServiceMessageListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.MY_EMPLOY_SERVICE_MESSAGE_LIST, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 协议取消订单
     */
    @Override
    public Observable<JsonResponse<Object>> goToProtocolCancleOrder(HashMap<String, String> hashMap) {
        // Like goToCancleOrder, the payload is an untyped Object that the caller must inspect.
        return OkGo.<JsonResponse<Object>>post(OddUrl.PROTOCOL_CANCEL_ORDER)
                .params(hashMap)
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.<JsonResponse<Object>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认信息完善
     */
    @Override
    public Observable<JsonResponse<String>> goToOrderChildSubmit(HashMap<String, String> paramsMap, String taskId) {
        // The task id goes into the URL and the rest into form fields, the same shape as
        // goToOrderConfirm.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_CHILD_SUBMIT, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 填写工作人员用工卡
     */
    @Override
    public Observable<JsonResponse<String>> goToOrderFillCard(HashMap<String, String> paramsMap, String taskId) {
        // The task id fills the URL and the card data goes as form fields; nothing is stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_FILL_CARD, taskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取考勤订单子卡信息
     */
    @Override
    public Observable<JsonResponse<EmployeeAttendanceChildOrderBean>> getEmployeeAttendanceChildOrder(HashMap<String, String> paramsMap, String currentPageIndex, String obtainServiceFees) {
        // Two values fill the template in order, the page index and then obtainServiceFees. The
        // result is not cached.
        return OkGo.<JsonResponse<EmployeeAttendanceChildOrderBean>>post(String.format(OddUrl.EMPLOYEE_ATTENDANCE_CHILD_ORDER, currentPageIndex, obtainServiceFees))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<EmployeeAttendanceChildOrderBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeAttendanceChildOrderBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 临时工完成订单
     */
    @Override
    public Observable<JsonResponse<String>> getOrderClockOut(HashMap<String, String> paramsMap, String attendanceHurryPrice) {
        // attendanceHurryPrice is formatted into the URL, so its text becomes part of the path
        // rather than a form field.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_CLOCKOUT, attendanceHurryPrice))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取考勤订单管理详情
     */
    @Override
    public Observable<JsonResponse<AttendanceOrderBean>> getAttendanceOrder(HashMap<String, String> paramsMap, String curPage) {
        // A GET whose cache key is the URL formatted with curPage; the query parameters in
        // paramsMap are not in the key.
        return OkGo.<JsonResponse<AttendanceOrderBean>>get(String.format(OddUrl.ATTENDANCE_ORDER, curPage))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<AttendanceOrderBean>>() {
                }, RxAdapter.<JsonResponse<AttendanceOrderBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.ATTENDANCE_ORDER, curPage)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 临时工开始订单
     */
    @Override
    public Observable<JsonResponse<String>> getOrderClockin(HashMap<String, String> paramsMap, String curPage) {
        // Mirrors getOrderClockOut, with curPage filling the URL and a form body; nothing is
        // stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ORDER_CLOCKIN, curPage))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 云招服务接单评分
     */
    @Override
    public Observable<JsonResponse<String>> goToEvaluate(HashMap<String, String> paramsMap, String evaluateId, String cloudTaskId) {
        // Two values fill the template by position, evaluateId and then cloudTaskId.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.EVALUATE, evaluateId, cloudTaskId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点击考勤上下班
     */
    @Override
    public Observable<JsonResponse<String>> toAttendance(HashMap<String, String> paramsMap, String curPage) {
        // curPage fills the URL and the form body carries the rest; the reply is a String.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.TO_ATTENDANCE, curPage))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考勤订单管理统计
     */
    @Override
    public Observable<JsonResponse<List<OrderStatisticalBean>>> queryReleaseJoinData(HashMap<String, String> paramsMap, String serviceCtgId) {
        // serviceCtgId goes into the URL, and the reply is a list of statistics converted element
        // by element.
        return OkGo.<JsonResponse<List<OrderStatisticalBean>>>post(String.format(OddUrl.RELEASE_JOIN_DATA, serviceCtgId))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<List<OrderStatisticalBean>>>() {
                }, RxAdapter.<JsonResponse<List<OrderStatisticalBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点击考勤管理
     */
    @Override
    public Observable<JsonResponse<EmployeeAttendanceBean>> getEmployeeAttendanceList(HashMap<String, String> paramsMap, String currentPageIndex) {
        // Paged by currentPageIndex in the URL but not cached, unlike getEmployeeManagerList.
        return OkGo.<JsonResponse<EmployeeAttendanceBean>>post(String.format(OddUrl.EMPLOYEE_ATTENDANCE_LIST, currentPageIndex))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<EmployeeAttendanceBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeAttendanceBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取员工管理统计
     */
    @Override
    public Observable<JsonResponse<EmployeeManagerBean>> getEmployeeManagerList(HashMap<String, String> paramsMap, String currentPageIndex) {
        // Cached under the URL formatted with the page index, so each distinct formatted URL gets
        // its own entry.
        return OkGo.<JsonResponse<EmployeeManagerBean>>post(String.format(OddUrl.EMPLOYEE_MANAGER, currentPageIndex))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<EmployeeManagerBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeManagerBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.EMPLOYEE_MANAGER, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取考勤地图数据
     */
    @Override
    public Observable<JsonResponse<List<HirerMapBean>>> getHirerMapList(HashMap<String, String> paramsMap) {
        // A fixed URL, form parameters and a list payload; not cached.
        return OkGo.<JsonResponse<List<HirerMapBean>>>post(OddUrl.HIRER_MAP_LIST)
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<List<HirerMapBean>>>() {
                }, RxAdapter.<JsonResponse<List<HirerMapBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订单数量统计
     */
    @Override
    public Observable<JsonResponse<OrderFindCountBean>> getOrderFindCount(HashMap<String, String> paramsMap) {
        // The key is the fixed URL followed by the map's JSON text, so for example a map holding
        // only type=1 adds {"type":"1"} and an empty map adds {}; different parameter sets get
        // separate entries.
        return OkGo.<JsonResponse<OrderFindCountBean>>post(OddUrl.ORDER_FIND_COUNT)
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<OrderFindCountBean>>() {
                }, RxAdapter.<JsonResponse<OrderFindCountBean>>create())
                .doOnNext(saveToCacheAction(OddUrl.ORDER_FIND_COUNT + JSON.toJSONString(paramsMap)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取拒绝原因
     */
    @Override
    public Observable<JsonResponse<RmRefuseBean>> getRmRefuseReson(HashMap<String, String> paramsMap, String type) {
        // A GET cached per formatted type; query parameters do not change the key.
        return OkGo.<JsonResponse<RmRefuseBean>>get(String.format(OddUrl.RM_REFUSE_RESON, type))
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<RmRefuseBean>>() {
                }, RxAdapter.<JsonResponse<RmRefuseBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.RM_REFUSE_RESON, type)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取零工雇主列表
     */
    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getOddIncHirerList(HashMap<String, String> paramsMap) {
        // Returns the same List<OddHirerBean> type as getJobtaskInfo and getSearchOddJobsList, but
        // unlike them writes no cache entry.
        return OkGo.<JsonResponse<List<OddHirerBean>>>post(OddUrl.ODD_INC_HIRER_LIST)
                .params(paramsMap)
                .getCall(new JsonConvert<JsonResponse<List<OddHirerBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddHirerBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取云招管家订单列表
     */
    @Override
    public Observable<JsonResponse<ServiceOrderManagerBean>> getServiceOrderManagerList(HashMap<String, Object> paramsMap, String currentPageIndex) {
        // The JSON body carries the filters and the cache key holds only the formatted URL, so
        // filters sharing a page share one entry.
        return OkGo.<JsonResponse<ServiceOrderManagerBean>>post(String.format(OddUrl.SERVICE_ORDER_MANAGER, currentPageIndex))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<ServiceOrderManagerBean>>() {
                }, RxAdapter.<JsonResponse<ServiceOrderManagerBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.SERVICE_ORDER_MANAGER, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订单管理上班列表
     */
    @Override
    public Observable<JsonResponse<ServiceOrderDetailsBean>> getServiceOrderDetails(HashMap<String, Object> paramsMap, String currentPageIndex) {
        // Same caching rule as the order manager list: the key comes from the URL alone.
        return OkGo.<JsonResponse<ServiceOrderDetailsBean>>post(String.format(OddUrl.SERVICE_ORDER_DETAILS, currentPageIndex))
                .upJson(JSON.toJSONString(paramsMap))
                .getCall(new JsonConvert<JsonResponse<ServiceOrderDetailsBean>>() {
                }, RxAdapter.<JsonResponse<ServiceOrderDetailsBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.SERVICE_ORDER_DETAILS, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取零工订单详情的数据
     */
    @Override
    public Observable<JsonResponse<OddJobOrderDetailsBean>> OddJobOrderDetailsData(HashMap<String, String> map, String taskId) {
        // A GET cached per formatted taskId; the query map is left out of the key.
        return OkGo.<JsonResponse<OddJobOrderDetailsBean>>get(String.format(OddUrl.ODD_JOB_ORDER_DETAILS, taskId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<OddJobOrderDetailsBean>>() {
                }, RxAdapter.<JsonResponse<OddJobOrderDetailsBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.ODD_JOB_ORDER_DETAILS, taskId)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 零工操作状态
     */
    @Override
    public Observable<JsonResponse<String>> getOddJobSingleOrder(HashMap<String, String> map, String ctgType) {
        // ctgType goes into the URL and the rest into form fields; the String reply is not stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ODD_JOB_SINGLE_ORDER, ctgType))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 云招服务付款完成订单
     */
    @Override
    public Observable<JsonResponse<String>> goToServicePaymentCompleteOrder(HashMap<String, Object> map, String taskId) {
        // The task id fills the URL and the map becomes a JSON body; this payment step is not
        // cached.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.SERVICE_PAYMENT_COMPLETE_ORDER, taskId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 云招服务取消订单参数/请求
     */
    @Override
    public Observable<JsonResponse<String>> goToServiceCancelOrder(HashMap<String, Object> map, String taskId) {
        // Same layout as the payment completion: task id in the URL and a JSON body.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.SERVICE_CANCEL_ORDER, taskId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 云招服务确认完成订单参数/请求
     */
    @Override
    public Observable<JsonResponse<String>> goToServiceConfirmComplete(HashMap<String, Object> map, String taskId) {
        // The task id goes into the URL and the map is serialized to JSON; nothing is stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.SERVICE_CONFIRM_COMPLETE, taskId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 云招管家分别请求
     */
    @Override
    public Observable<JsonResponse<String>> goToAgentOrderShare(HashMap<String, Object> map, String taskId) {
        // Sends a JSON body to a URL built from the task id, returning a plain String.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.AGENT_ORDER_SHARE, taskId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的云招服务信息
     */
    @Override
    public Observable<JsonResponse<MyServiceListBean>> getServiceList(HashMap<String, Object> map, String id) {
        // Cached under the URL formatted with id; the JSON body is not part of the key.
        return OkGo.<JsonResponse<MyServiceListBean>>post(String.format(OddUrl.SEVICE_LIST, id))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<MyServiceListBean>>() {
                }, RxAdapter.<JsonResponse<MyServiceListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.SEVICE_LIST, id)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取渠道管家订单列表
     */
    @Override
    public Observable<JsonResponse<CollectStaffParentBean>> getEnterCollectList(HashMap<String, String> map, String id, String currentPageIndex) {
        // The template takes id and then the page index, and the cache key repeats the same format
        // call, so the two always match.
        return OkGo.<JsonResponse<CollectStaffParentBean>>post(String.format(OddUrl.ENTER_COLEECT_LIST, id, currentPageIndex))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<CollectStaffParentBean>>() {
                }, RxAdapter.<JsonResponse<CollectStaffParentBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.ENTER_COLEECT_LIST, id, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发布云招服务
     */
    @Override
    public Observable<JsonResponse<String>> releaseService(HashMap<String, Object> map) {
        // A fixed URL with the whole map as a JSON body; nothing is cached.
        return OkGo.<JsonResponse<String>>post(OddUrl.RELEASE_SERVICE)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 管家零工工单集合
     */
    @Override
    public Observable<JsonResponse<CollectOddjobParentBean>> getOddjobCollectList(HashMap<String, Object> map) {
        // The key is String.format on the template with no arguments, so it never varies with the
        // body map, and every call overwrites the same single entry.
        return OkGo.<JsonResponse<CollectOddjobParentBean>>post(OddUrl.ODDJOB_COLEECT_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<CollectOddjobParentBean>>() {
                }, RxAdapter.<JsonResponse<CollectOddjobParentBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.ODDJOB_COLEECT_LIST)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 直投管家零工服务工单集合
     */
    @Override
    public Observable<JsonResponse<CollectOddjobParentBean>> getServerCollectList(HashMap<String, Object> map) {
        // Same single-entry caching as getOddjobCollectList, under its own template.
        return OkGo.<JsonResponse<CollectOddjobParentBean>>post(OddUrl.SERVER_COLEECT_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<CollectOddjobParentBean>>() {
                }, RxAdapter.<JsonResponse<CollectOddjobParentBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.SERVER_COLEECT_LIST)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 直投管家零工服务工单集合
     */
    @Override
    public Observable<JsonResponse<CollectStaffParentBean>> getHireCollectList(HashMap<String, String> map, String type, String currentPageIndex) {
        // type and then the page index fill both the URL and the key.
        return OkGo.<JsonResponse<CollectStaffParentBean>>post(String.format(OddUrl.STAFF_COLEECT_LIST, type, currentPageIndex))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<CollectStaffParentBean>>() {
                }, RxAdapter.<JsonResponse<CollectStaffParentBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.STAFF_COLEECT_LIST, type, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的云招服务订单列表
     */
    @Override
    public Observable<JsonResponse<MyEmployServiceOrderListBean>> getMyEmployServiceOrderList(HashMap<String, Object> map, String currentPageIndex) {
        // Cached per formatted URL only, with the JSON body left out of the key.
        return OkGo.<JsonResponse<MyEmployServiceOrderListBean>>post(String.format(OddUrl.MY_EMPLOY_SERVICE_ORDER_LIST, currentPageIndex))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<MyEmployServiceOrderListBean>>() {
                }, RxAdapter.<JsonResponse<MyEmployServiceOrderListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.MY_EMPLOY_SERVICE_ORDER_LIST, currentPageIndex)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 零工查看列表
     */
    @Override
    public Observable<JsonResponse<EmployeeOrderListBean>> getOddEmployeeList(HashMap<String, Object> map) {
        // Returns the same EmployeeOrderListBean as getWorkStationOrderList but is not cached, and
        // sends JSON rather than form fields.
        return OkGo.<JsonResponse<EmployeeOrderListBean>>post(OddUrl.EMPLOYEE_ORDER_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<EmployeeOrderListBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeOrderListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看留言
     */
    @Override
    public Observable<JsonResponse<CommentInfoBean>> getCommentInfoList(HashMap<String, String> map, String vid) {
        // A GET keyed by the formatted URL plus the map's JSON, so each set of query parameters,
        // such as a different page, gets its own entry.
        return OkGo.<JsonResponse<CommentInfoBean>>get(String.format(OddUrl.GETCOMMENTLIST, vid))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<CommentInfoBean>>() {
                }, RxAdapter.<JsonResponse<CommentInfoBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.GETCOMMENTLIST, vid) + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取评论列表
     */
    @Override
    public Observable<JsonResponse<List<CommentInfoBean>>> getCommentOrderList(HashMap<String, String> map, String serverId) {
        // A POST keyed like getCommentInfoList, with the URL plus the map's JSON.
        return OkGo.<JsonResponse<List<CommentInfoBean>>>post(String.format(OddUrl.GET_COMMENT_ORDER_LIST, serverId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<CommentInfoBean>>>() {
                }, RxAdapter.<JsonResponse<List<CommentInfoBean>>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.GET_COMMENT_ORDER_LIST, serverId) + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取预约服务订单支付信息
     */
    @Override
    public Observable<JsonResponse<AppointmentServiceBean>> getAppointmentServiceData(HashMap<String, Object> map, String taskId) {
        // Cached per formatted taskId; the JSON body is not in the key.
        return OkGo.<JsonResponse<AppointmentServiceBean>>post(String.format(OddUrl.APPOINTMENT_SERVICE, taskId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<AppointmentServiceBean>>() {
                }, RxAdapter.<JsonResponse<AppointmentServiceBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.APPOINTMENT_SERVICE, taskId)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务订单查看状态
     */
    @Override
    public Observable<JsonResponse<List<OddOrderDetailsBean>>> getOddOrderDetailsList(HashMap<String, String> map) {
        // The key is the fixed URL plus the map's JSON, so each parameter set is stored
        // separately.
        return OkGo.<JsonResponse<List<OddOrderDetailsBean>>>post(OddUrl.ODD_EMPLOYEE_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddOrderDetailsBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddOrderDetailsBean>>>create())
                .doOnNext(saveToCacheAction(OddUrl.ODD_EMPLOYEE_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 雇主工作台的雇员订单
     */
    @Override
    public Observable<JsonResponse<EmployeeOrderListBean>> getWorkStationOrderList(HashMap<String, String> map, String userId) {
        // The user id goes into the URL, and the key appends the map's JSON to that formatted URL.
        return OkGo.<JsonResponse<EmployeeOrderListBean>>post(String.format(OddUrl.HIRER_ORDER_LIST, userId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<EmployeeOrderListBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeOrderListBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.HIRER_ORDER_LIST, userId) + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务订单状态
     */
    @Override
    public Observable<JsonResponse<List<OddServiceItemBean>>> getJobServiceList(HashMap<String, String> map) {
        // A fixed URL, a form body and a list reply; not cached.
        return OkGo.<JsonResponse<List<OddServiceItemBean>>>post(OddUrl.JOB_SERVICE_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddServiceItemBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddServiceItemBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发布/编辑服务列表
     */
    @Override
    public Observable<JsonResponse<List<String>>> getReleaseJOb(HashMap<String, Object> map) {
        // The map is serialized as a JSON body to a fixed URL, and the reply is a list of Strings.
        return OkGo.<JsonResponse<List<String>>>post(OddUrl.RELEASE_JOB)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享/删除/post2
     */
    @Override
    public Observable<JsonResponse<String>> lotsOrders(HashMap<String, String> map) {
        // A fixed URL with form parameters; the String reply is not stored.
        return OkGo.<JsonResponse<String>>post(OddUrl.LOTS_ORDERS)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 抢服务订单
     */
    @Override
    public Observable<JsonResponse<List<String>>> grabSingleOrder(HashMap<String, String> map) {
        // Form parameters go to a fixed URL, and the reply is converted to List<String>; nothing
        // is cached.
        return OkGo.<JsonResponse<List<String>>>post(OddUrl.GRAB_SINGLE_ORDER)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 工资清单(工资(服务费 )/消息费/预付款/小费)
     */
    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getJobtaskInfo(HashMap<String, String> map) {
        // Keyed by the fixed URL plus the map's JSON, so each parameter set caches separately.
        return OkGo.<JsonResponse<List<OddHirerBean>>>post(OddUrl.GET_JOBTASK_INFO)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddHirerBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddHirerBean>>>create())
                .doOnNext(saveToCacheAction(OddUrl.GET_JOBTASK_INFO + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 派发工资
     */
    @Override
    public Observable<JsonResponse<String>> oddjobOrderAllManager(HashMap<String, String> map, String type) {
        // type is formatted into the URL and the rest goes as form fields; nothing is stored.
        return OkGo.<JsonResponse<String>>post(String.format(OddUrl.ODD_JOB_ORDER_MANAGER, type))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户未读消息数
     */
    @Override
    public Observable<JsonResponse<UnReadCountBean>> getUunreadCount(HashMap<String, String> map) {
        // The key ignores the map, so calls with different parameters all overwrite one entry.
        return OkGo.<JsonResponse<UnReadCountBean>>post(OddUrl.UNREAD_COUNT)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<UnReadCountBean>>() {
                }, RxAdapter.<JsonResponse<UnReadCountBean>>create())
                .doOnNext(saveToCacheAction(String.format(OddUrl.UNREAD_COUNT)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建订单
     */
    @Override
    public Observable<JsonResponse<String>> getCreateOrder(HashMap<String, String> map) {
        // A fixed URL with form parameters; the reply is a String and is not cached.
        return OkGo.<JsonResponse<String>>post(OddUrl.CREATE_ORDER)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取指纹支付商家信息集合
     */
    @Override
    public Observable<JsonResponse<String>> getFingerprintPay(HashMap<String, String> map) {
        // Form parameters go to a fixed URL, and the String reply is returned without being
        // stored.
        return OkGo.<JsonResponse<String>>post(OddUrl.FINGER_PAY_CHECK)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取评价项
     */
    @Override
    public Observable<JsonResponse<List<EvaluateItemsBean>>> getEvaluateItems(HashMap<String, String> map) {
        // A GET with request parameters and a list reply; not cached.
        return OkGo.<JsonResponse<List<EvaluateItemsBean>>>get(OddUrl.EVALUATE_ITEMS)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<EvaluateItemsBean>>>() {
                }, RxAdapter.<JsonResponse<List<EvaluateItemsBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索雇主发布的零工
     */
    @Override
    public Observable<JsonResponse<List<OddHirerBean>>> getSearchOddJobsList(HashMap<String, String> map) {
        // Keyed by the fixed URL plus the map's JSON, so each distinct search gets its own cache
        // entry.
        return OkGo.<JsonResponse<List<OddHirerBean>>>post(OddUrl.SEARCH_ODD_JOBS_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddHirerBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddHirerBean>>>create())
                .doOnNext(saveToCacheAction(OddUrl.SEARCH_ODD_JOBS_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
