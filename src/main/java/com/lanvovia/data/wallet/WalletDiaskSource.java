/*
 * Serves wallet, bill, order, client and insurance data from the object cache rather than the
 * network. Each method formats the matching WalletUrl template with its path arguments, appends
 * the params serialised as JSON, and asks the cache for that key, passing JsonResponse as the
 * wrapper class and the bean class as the element type. Keys must be built exactly as the saving
 * side builds them, as CashSource stores under formatted URL plus JSON params, or the lookup reads
 * a different entry.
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

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * 描述:钱包diask
 */
public class WalletDiaskSource implements WalletInteractor {

    /**
     * Single shared cache that all lookups here read from.
     */
    private final ObjectCache objectCache;

    /**
     * Takes the cache from the caller, so it must be the same instance the network sources write
     * to.
     */
    public WalletDiaskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * 根据acc_no查询钱包
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<WalletPyBean>>> getWalletBalance(HashMap<String, String> params, String acc_no) {
        // Key is the balance URL for acc_no plus JSON params; a different param value selects a
        // different entry.
        return objectCache.getList(String.format(WalletUrl.WALLET_BALANCE, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, WalletPyBean.class);
    }

    /**
     * 获取账单列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<GetInvoiceListBean>>> getInvoiceBalance(HashMap<String, String> params, String acc_no) {
        // The template is formatted with no arguments and acc_no isn't part of the key, so entries
        // differ only by params.
        return objectCache.getList(String.format(WalletUrl.INVOICE_LIST_BALANCE) + JSON.toJSONString(params)
                , JsonResponse.class, GetInvoiceListBean.class);
    }

    /**
     * 获取账单列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<BillHistoryPyBean>>> getInvoiceHistory(HashMap<String, String> params, String ent_id, String manid, String year) {
        // ent_id, manid and year fill the template in that order; swapping them builds a different
        // key.
        return objectCache.getList(String.format(WalletUrl.INVOICE_BILL_LIST, ent_id, manid, year) + JSON.toJSONString(params)
                , JsonResponse.class, BillHistoryPyBean.class);
    }

    /**
     * 获取账单历史记录详情
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<BillDetailListBean>>> getInvoiceHistoryDetail(HashMap<String, String> params) {
        // The detail URL is used as is, so the JSON params alone tell entries apart.
        return objectCache.getList(WalletUrl.INVOICE_BILL_DETAILS + JSON.toJSONString(params)
                , JsonResponse.class, BillDetailListBean.class);
    }

    /**
     * 获取系统模版
     *
     * @param params
     * @param order_type  下单类型
     * @param idcard_type 持卡人类型
     * @param carrier     运营商
     * @return
     */
    @Override
    public Observable<JsonResponse<BillHistoryPyBean>> getOrderBillTemplape(HashMap<String, String> params, String order_type, String idcard_type, String carrier) {
        // order_type, idcard_type and carrier fill the template in that order before the params
        // are appended.
        return objectCache.getList(String.format(WalletUrl.ORDER_BILL_TEMPLATE, order_type, idcard_type, carrier) + JSON.toJSONString(params)
                , JsonResponse.class, BillHistoryPyBean.class);
    }

    /**
     * 获取历史记录
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> getOrderBillNew(HashMap<String, String> params) {
        // Key is the constant URL plus JSON params; elements are read as plain strings.
        return objectCache.getList(WalletUrl.ORDER_BILL_NEW + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }

    /**
     * 钱包明细列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> getWalletList(HashMap<String, String> params, String acc_no) {
        // acc_no fills the detail-list template, and the params, such as a page, pick the entry.
        return objectCache.getList(String.format(WalletUrl.WALLET_DETAILS_LIST, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, WalletPyListBean.class);
    }

    /**
     * 钱包明细列表详情
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<WalletListDetailPyBean>>> getWalletListDetail(HashMap<String, String> params, String detailid, String acc_no) {
        // detailid comes before acc_no in the format call, matching the template's placeholder
        // order.
        return objectCache.getList(String.format(WalletUrl.WALLET_DETAILS_LIST_DETAIL, detailid, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, WalletListDetailPyBean.class);
    }

    /**
     * 忘记密码：先验证验证码
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> getResetPwdCheck(HashMap<String, String> params) {
        // Verify-code check key: constant URL plus params, with string elements.
        return objectCache.getList(WalletUrl.RESET_PWD_CHECK_VERIFYCODE + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }

    /**
     * 忘记密码：后更新密码
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> getResetPwd(HashMap<String, String> params, String acc_no) {
        // Password-update key is the URL formatted with acc_no plus JSON params.
        return objectCache.getList(String.format(WalletUrl.RESET_PWD_UPDATE_PWD, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }

    /**
     * 支付订单
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> getPayment(HashMap<String, String> params) {
        // Payment key uses the constant URL, so the params are the only varying part.
        return objectCache.getList(WalletUrl.PAYMENT + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }


    /**
     * 客户详情页面的客户数据
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<ClientBean>> getClientData(HashMap<String, String> params, String alfa_ent_id) {
        // alfa_ent_id fills the client-detail template; the element type is ClientBean.
        return objectCache.getList(String.format(WalletUrl.CLIENT_DETAIL, alfa_ent_id) + JSON.toJSONString(params)
                , JsonResponse.class, ClientBean.class);
    }


    /**
     * 客户详情页面里面的客户子集
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<ClientListPyBean>>> getClientDataList(HashMap<String, String> params, String alfa_ent_id) {
        // Same alfa_ent_id and params scheme as client detail, but on the client-list URL with
        // ClientListPyBean elements.
        return objectCache.getList(String.format(WalletUrl.CLIENT_LIST, alfa_ent_id) + JSON.toJSONString(params)
                , JsonResponse.class, ClientListPyBean.class);
    }

    /**
     * 获取待支付订单列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> getWaitingPayOrderList(HashMap<String, String> params, String alfa_ent_id) {
        // alfa_ent_id fills the waiting-order template before the params are appended.
        return objectCache.getList(String.format(WalletUrl.WAITINGPAYORDER_LIST, alfa_ent_id) + JSON.toJSONString(params)
                , JsonResponse.class, WalletPyListBean.class);
    }

    /**
     * 钱包待支付列表详情
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<WalletPyListBean>>> WalletDetailToPay(HashMap<String, String> params, String order_id, String alfa_ent_id) {
        // order_id then alfa_ent_id fill the template in that order.
        return objectCache.getList(String.format(WalletUrl.WALLET_TOPAY_DETAIL, order_id, alfa_ent_id) + JSON.toJSONString(params)
                , JsonResponse.class, WalletPyListBean.class);
    }


    /**
     * 更新模版
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> UpdateMuban(HashMap<String, String> params) {
        // Template-update key is the constant URL plus JSON params.
        return objectCache.getList(WalletUrl.UPDATE_ORDER_BILL + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }


    /**
     * 获取保险保障列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<InsuranceListBean>>> getBaoXianList(HashMap<String, Object> params, String acc_no) {
        // Params here map to Object, so any value type is serialised into the key by fastjson.
        return objectCache.getList(String.format(WalletUrl.GETMYSYRANCE_LIST, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, InsuranceListBean.class);
    }

    /**
     * 获取头部保险保障列表
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<InsuranceListBean>>> getTouBaoXianList(HashMap<String, Object> params, String rank_id) {
        // rank_id fills the template; params are Object-valued as in getBaoXianList.
        return objectCache.getList(String.format(WalletUrl.GETTOUBAO_LIST, rank_id) + JSON.toJSONString(params)
                , JsonResponse.class, InsuranceListBean.class);
    }


    /**
     * 取消支付（删除支付订单）
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<String>> OrderCancel(HashMap<String, String> params, String order_id) {
        // order_id fills the cancel template; elements are read as strings.
        return objectCache.getList(String.format(WalletUrl.CANCEL_ORDER, order_id) + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }


    /**
     * 更新充值密码（密码安全）
     *
     * @param params
     * @return
     */
    @Override
    public Observable<JsonResponse<List<String>>> getCZPwd(HashMap<String, String> params, String acc_no) {
        // acc_no fills the recharge-password template, then the params are appended.
        return objectCache.getList(String.format(WalletUrl.RESET_CZPWD_UPDATE_PWD, acc_no) + JSON.toJSONString(params)
                , JsonResponse.class, String.class);
    }



}
