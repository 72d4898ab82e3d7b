/*
 * Sends wallet, invoice, client and insurance requests as OkGo POST calls and returns each one as
 * an RxJava Observable whose items are delivered on the Android main thread. Every method fills
 * its address template from the path arguments, attaches the parameter map, and converts the reply
 * into a JsonResponse of the declared type. Lookup methods add a doOnNext step that writes the
 * parsed reply into the shared ObjectCache. WalletFactory checks that cache with isCached and may
 * then hand out WalletDiaskSource instead of this class, so the keys built here decide what can
 * later be served without the network.
 */
package com.lanvovia.data.wallet;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.WalletInteractor;
import com.lanvovia.data.wallet.model.BillDetailListBean;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.ClientBean;
import com.lanvovia.data.wallet.model.ClientListPyBean;
import com.lanvovia.data.wallet.model.GetInvoiceListBean;
import com.lanvovia.data.wallet.model.InsuranceListBean;
import com.lanvovia.data.wallet.model.WalletListDetailPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;
import com.lanvovia.data.wallet.url.WalletUrl;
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
 * Network source for the wallet requests. Lookups are written to the cache under the same key
 * WalletServer and WalletDiaskSource build (formatted address followed by the JSON of the
 * parameters); payments, password changes and other submissions are not stored.
 */
public class WalletSource implements WalletInteractor {

    /**
     * WalletFactory gives this same instance to WalletDiaskSource, so entries put here are what
     * its isCached check and the disk source see. This class only writes to it and never reads it.
     */
    private final ObjectCache objectCache;

    /**
     * There is no null check here. WalletFactory rejects a null cache before building this source;
     * a null one would only fail when the first reply is saved.
     */
    public WalletSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Stores each non-null response under the given key.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        // A new action is built per call, holding the key string. That string is computed when the
        // request method runs, before any reply arrives.
        return new Action1<Object>() {
            @Override
            public void call(Object response) {
                // A null item from the stream is skipped, so no entry is written for it.
                if (response != null) {
                    // The reply object comes first and the key second.
                    objectCache.put(response, key);
                }
            }
        };
    }

    /**
     * 根据acc_no查询钱包
     */
    @Override
    public Observable<JsonResponse<List<WalletPyBean>>> getWalletBalance(HashMap<String, String> params, String acc_no) {
        // The address is formatted twice, once for the request and once for the key. Both must use
        // the same template and arguments, or the entry lands under a key that is never asked for.
        // doOnNext sits before observeOn, so the write runs on the thread that delivered the reply
        // and finishes before the subscriber's onNext. Example: acc_no "A1" with params
        // {"page":"1"} is stored under the WALLET_BALANCE address formatted with A1, followed by
        // {"page":"1"}.
        return OkGo.<JsonResponse<List<WalletPyBean>>>post(String.format(WalletUrl.WALLET_BALANCE, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<WalletPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<WalletPyBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.WALLET_BALANCE, acc_no) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取账单列表
     * <p>
     * Not stored: WalletDiaskSource builds this key without acc_no, so a stored entry could
     * never be read back for the account it belongs to.
     */
    @Override
    public Observable<JsonResponse<List<GetInvoiceListBean>>> getInvoiceBalance(HashMap<String, String> params, String acc_no) {
        return OkGo.<JsonResponse<List<GetInvoiceListBean>>>post(String.format(WalletUrl.INVOICE_LIST_BALANCE, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<GetInvoiceListBean>>>() {
                }, RxAdapter.<JsonResponse<List<GetInvoiceListBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取账单列表
     */
    @Override
    public Observable<JsonResponse<List<BillHistoryPyBean>>> getInvoiceHistory(HashMap<String, String> params, String ent_id, String manid, String year) {
        // ent_id, manid and year fill the template in that order, and the same three go into the
        // key. Two different years for one entity are therefore cached as separate entries.
        return OkGo.<JsonResponse<List<BillHistoryPyBean>>>post(String.format(WalletUrl.INVOICE_BILL_LIST, ent_id, manid, year))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<BillHistoryPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<BillHistoryPyBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.INVOICE_BILL_LIST, ent_id, manid, year) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取账单历史记录详情
     */
    @Override
    public Observable<JsonResponse<List<BillDetailListBean>>> getInvoiceHistoryDetail(HashMap<String, String> params) {
        // No path argument is used: the fixed address is used as is, so entries differ only by the
        // JSON of params. An empty map gives the address followed by {}.
        return OkGo.<JsonResponse<List<BillDetailListBean>>>post(WalletUrl.INVOICE_BILL_DETAILS)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<BillDetailListBean>>>() {
                }, RxAdapter.<JsonResponse<List<BillDetailListBean>>>create())
                .doOnNext(saveToCacheAction(WalletUrl.INVOICE_BILL_DETAILS + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取系统模版
     */
    @Override
    public Observable<JsonResponse<BillHistoryPyBean>> getOrderBillTemplape(HashMap<String, String> params, String order_type, String idcard_type, String carrier) {
        // Unlike the other invoice calls, this yields a single BillHistoryPyBean rather than a
        // list. order_type, idcard_type and carrier fill the template in that order.
        return OkGo.<JsonResponse<BillHistoryPyBean>>post(String.format(WalletUrl.ORDER_BILL_TEMPLATE, order_type, idcard_type, carrier))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<BillHistoryPyBean>>() {
                }, RxAdapter.<JsonResponse<BillHistoryPyBean>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.ORDER_BILL_TEMPLATE, order_type, idcard_type, carrier) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取历史记录
     */
    @Override
    public Observable<JsonResponse<List<String>>> getOrderBillNew(HashMap<String, String> params) {
        // This lookup has no doOnNext, so its reply is not written to the cache by this class.
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.ORDER_BILL_NEW)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 钱包明细列表
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> getWalletList(HashMap<String, String> params, String acc_no) {
        // Each distinct params map produces its own key, so different requests for one account are
        // stored side by side.
        return OkGo.<JsonResponse<List<WalletPyListBean>>>post(String.format(WalletUrl.WALLET_DETAILS_LIST, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<WalletPyListBean>>>() {
                }, RxAdapter.<JsonResponse<List<WalletPyListBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.WALLET_DETAILS_LIST, acc_no) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 钱包明细列表详情
     */
    @Override
    public Observable<JsonResponse<List<WalletListDetailPyBean>>> getWalletListDetail(HashMap<String, String> params, String detailid, String acc_no) {
        // detailid comes before acc_no in both the address and the key. Swapping them would
        // request, and cache, a different address.
        return OkGo.<JsonResponse<List<WalletListDetailPyBean>>>post(String.format(WalletUrl.WALLET_DETAILS_LIST_DETAIL, detailid, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<WalletListDetailPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<WalletListDetailPyBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.WALLET_DETAILS_LIST_DETAIL, detailid, acc_no) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 忘记密码：先验证验证码
     */
    @Override
    public Observable<JsonResponse<List<String>>> getResetPwdCheck(HashMap<String, String> params) {
        // Neither step of the password reset is cached, so every retry reaches the network.
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.RESET_PWD_CHECK_VERIFYCODE)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 忘记密码：后更新密码
     */
    @Override
    public Observable<JsonResponse<List<String>>> getResetPwd(HashMap<String, String> params, String acc_no) {
        return OkGo.<JsonResponse<List<String>>>post(String.format(WalletUrl.RESET_PWD_UPDATE_PWD, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付订单
     */
    @Override
    public Observable<JsonResponse<List<String>>> getPayment(HashMap<String, String> params) {
        // A payment is not cached; each call posts to PAYMENT again.
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.PAYMENT)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 客户详情页面的客户数据
     */
    @Override
    public Observable<JsonResponse<ClientBean>> getClientData(HashMap<String, String> params, String alfa_ent_id) {
        // The detail and the sub-list of one client share alfa_ent_id but use different templates,
        // so they never overwrite each other in the cache.
        return OkGo.<JsonResponse<ClientBean>>post(String.format(WalletUrl.CLIENT_DETAIL, alfa_ent_id))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<ClientBean>>() {
                }, RxAdapter.<JsonResponse<ClientBean>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.CLIENT_DETAIL, alfa_ent_id) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 客户详情页面里面的客户子集
     */
    @Override
    public Observable<JsonResponse<List<ClientListPyBean>>> getClientDataList(HashMap<String, String> params, String alfa_ent_id) {
        return OkGo.<JsonResponse<List<ClientListPyBean>>>post(String.format(WalletUrl.CLIENT_LIST, alfa_ent_id))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<ClientListPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<ClientListPyBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.CLIENT_LIST, alfa_ent_id) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取待支付订单列表
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> getWaitingPayOrderList(HashMap<String, String> params, String alfa_ent_id) {
        return OkGo.<JsonResponse<List<WalletPyListBean>>>post(String.format(WalletUrl.WAITINGPAYORDER_LIST, alfa_ent_id))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<WalletPyListBean>>>() {
                }, RxAdapter.<JsonResponse<List<WalletPyListBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.WAITINGPAYORDER_LIST, alfa_ent_id) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 钱包待支付列表详情
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> WalletDetailToPay(HashMap<String, String> params, String order_id, String alfa_ent_id) {
        // order_id precedes alfa_ent_id in the template and in the key.
        return OkGo.<JsonResponse<List<WalletPyListBean>>>post(String.format(WalletUrl.WALLET_TOPAY_DETAIL, order_id, alfa_ent_id))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<WalletPyListBean>>>() {
                }, RxAdapter.<JsonResponse<List<WalletPyListBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.WALLET_TOPAY_DETAIL, order_id, alfa_ent_id) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新模版
     */
    @Override
    public Observable<JsonResponse<List<String>>> UpdateMuban(HashMap<String, String> params) {
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.UPDATE_ORDER_BILL)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取保险保障列表
     */
    @Override
    public Observable<JsonResponse<List<InsuranceListBean>>> getBaoXianList(HashMap<String, Object> params, String acc_no) {
        // The parameter values are Objects and are sent as a JSON body through upJson instead of
        // form fields. The same map is serialized once for the body and once more for the key, so
        // nested values are part of the key in their JSON form.
        return OkGo.<JsonResponse<List<InsuranceListBean>>>post(String.format(WalletUrl.GETMYSYRANCE_LIST, acc_no))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<List<InsuranceListBean>>>() {
                }, RxAdapter.<JsonResponse<List<InsuranceListBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.GETMYSYRANCE_LIST, acc_no) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取头部保险保障列表
     */
    @Override
    public Observable<JsonResponse<List<InsuranceListBean>>> getTouBaoXianList(HashMap<String, Object> params, String rank_id) {
        // Built the same way as getBaoXianList, with rank_id in place of acc_no.
        return OkGo.<JsonResponse<List<InsuranceListBean>>>post(String.format(WalletUrl.GETTOUBAO_LIST, rank_id))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<List<InsuranceListBean>>>() {
                }, RxAdapter.<JsonResponse<List<InsuranceListBean>>>create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.GETTOUBAO_LIST, rank_id) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消支付（删除支付订单）
     */
    @Override
    public Observable<JsonResponse<String>> OrderCancel(HashMap<String, String> params, String order_id) {
        // The reply is a single String response, not a list, and it is not cached.
        return OkGo.<JsonResponse<String>>post(String.format(WalletUrl.CANCEL_ORDER, order_id))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新充值密码（密码安全）
     */
    @Override
    public Observable<JsonResponse<List<String>>> getCZPwd(HashMap<String, String> params, String acc_no) {
        // Like the other password updates, this is sent without a cache step.
        return OkGo.<JsonResponse<List<String>>>post(String.format(WalletUrl.RESET_CZPWD_UPDATE_PWD, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
