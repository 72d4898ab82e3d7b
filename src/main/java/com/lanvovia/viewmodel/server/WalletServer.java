/*
 * Wraps each wallet, invoice, insurance, password and order endpoint as a method that starts an
 * RxJava request and hands the results to a Subscriber supplied by the caller. Every method
 * follows the same path. It builds a string from an endpoint pattern, filled by String.format when
 * it has path arguments, followed by the fastjson text of the parameter map. It passes that string
 * with true to walletFactory.getWalletBalance, then calls the endpoint-specific method on the
 * returned object with the same map and arguments. The subscription runs on the IO scheduler and
 * results are delivered on the Android main thread. The factory field is the only state the
 * methods share.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.wallet.factory.WalletFactory;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletServer {


    /**
     * Every request goes through this one factory; it is package-private and not final, so
     * replacing it changes the object used by all later calls.
     */
    WalletFactory walletFactory;

    /**
     * Builds its own factory from the context and delegates to the other constructor, so both
     * paths end with only this field set.
     */
    public WalletServer(Context context) {
        this(new WalletFactory(context));
    }

    /**
     * Stores the given factory as is; a null one is accepted here and only fails when a request
     * method first dereferences it.
     */
    public WalletServer(WalletFactory f) {
        walletFactory = f;
    }

    // wallet balance
    public void getWalletBalance(Subscriber<JsonResponse<List<WalletPyBean>>> subscriber, HashMap<String, String> hashMap, String method) {
        // The string handed to getWalletBalance is the formatted endpoint followed by the map's
        // JSON, e.g. a map holding page=1 adds {"page":"1"} after the URL, and the same map is
        // then passed again to the request method. subscribeOn(Schedulers.io()) keeps the network
        // work off the main thread, and observeOn(AndroidSchedulers.mainThread()) makes onNext,
        // onError and onCompleted run on the UI thread, so subscribers may update views directly;
        // without it they would be called on an IO thread.
        walletFactory.getWalletBalance(String.format(WalletUrl.WALLET_BALANCE, method) + JSON.toJSONString(hashMap), true)
                .getWalletBalance(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet user
    public void getClientData(Subscriber<JsonResponse<ClientBean>> subscriber, HashMap<String, String> hashMap, String method) {
        // Although it fetches client data, it still obtains its service through getWalletBalance,
        // as every method in this class does; only the method called on the result differs.
        walletFactory.getWalletBalance(String.format(WalletUrl.CLIENT_DETAIL, method) + JSON.toJSONString(hashMap), true)
                .getClientData(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet userlist
    public void getClientDataList(Subscriber<JsonResponse<List<ClientListPyBean>>> subscriber, HashMap<String, String> hashMap, String method) {
        // method fills the pattern in CLIENT_LIST; String.format throws
        // MissingFormatArgumentException if the pattern holds more placeholders than arguments
        // given, and silently ignores extra arguments.
        walletFactory.getWalletBalance(String.format(WalletUrl.CLIENT_LIST, method) + JSON.toJSONString(hashMap), true)
                .getClientDataList(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet invoice balance
    public void getInvoicBalance(Subscriber<JsonResponse<List<GetInvoiceListBean>>> subscriber, HashMap<String, String> hashMap, String method) {
        // The service method called is getInvoiceBalance, while the public name callers use is
        // spelled getInvoicBalance.
        walletFactory.getWalletBalance(String.format(WalletUrl.INVOICE_LIST_BALANCE, method) + JSON.toJSONString(hashMap), true)
                .getInvoiceBalance(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet invoice history
    public void getInvoicHistory(Subscriber<JsonResponse<List<BillHistoryPyBean>>> subscriber, HashMap<String, String> hashMap, String type, String order_bills_id, String method) {
        // type, order_bills_id and method fill INVOICE_BILL_LIST in that order and are forwarded
        // in the same order to getInvoiceHistory, so swapping two of them changes both the string
        // and the request.
        walletFactory.getWalletBalance(String.format(WalletUrl.INVOICE_BILL_LIST, type, order_bills_id, method) + JSON.toJSONString(hashMap), true)
                .getInvoiceHistory(hashMap, type, order_bills_id, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet invoice history detail
    public void getInvoicHistoryDetail(Subscriber<JsonResponse<List<BillDetailListBean>>> subscriber, HashMap<String, String> hashMap) {
        // No path arguments here: the constant is concatenated without String.format, so any
        // format specifier in it would stay literal in the string.
        walletFactory.getWalletBalance(WalletUrl.INVOICE_BILL_DETAILS + JSON.toJSONString(hashMap), true)
                .getInvoiceHistoryDetail(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet invoice muban
    public void getOrderBillTemplate(Subscriber<JsonResponse<BillHistoryPyBean>> subscriber, HashMap<String, String> hashMap, String order_id, String param1, String method) {
        // order_id, param1 and method fill ORDER_BILL_TEMPLATE by position; the service method is
        // spelled getOrderBillTemplape, and the payload is a single BillHistoryPyBean rather than
        // a list.
        walletFactory.getWalletBalance(String.format(WalletUrl.ORDER_BILL_TEMPLATE, order_id, param1, method) + JSON.toJSONString(hashMap), true)
                .getOrderBillTemplape(hashMap, order_id, param1, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet invoice new
    public void getOrderBillNew(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap) {
        // Sends only the map; the constant is used unformatted and the response payload is typed
        // as a list of strings.
        walletFactory.getWalletBalance(WalletUrl.ORDER_BILL_NEW + JSON.toJSONString(hashMap), true)
                .getOrderBillNew(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet list
    public void getWalletList(Subscriber<JsonResponse<List<WalletPyListBean>>> subscriber, HashMap<String, String> hashMap, String method) {
        // Same request shape as the balance call, but the response items are typed as
        // WalletPyListBean.
        walletFactory.getWalletBalance(String.format(WalletUrl.WALLET_DETAILS_LIST, method) + JSON.toJSONString(hashMap), true)
                .getWalletList(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet list detail
    public void getWalletDetailDetailBean(Subscriber<JsonResponse<List<WalletListDetailPyBean>>> subscriber, HashMap<String, String> hashMap, String method, String param2)
    {
        // method and param2 fill WALLET_DETAILS_LIST_DETAIL by position and are forwarded in the
        // same order to getWalletListDetail.
        walletFactory.getWalletBalance(String.format(WalletUrl.WALLET_DETAILS_LIST_DETAIL, method, param2) + JSON.toJSONString(hashMap), true)
                .getWalletListDetail(hashMap, method, param2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // check verify code
    public void VerifyVerificationCode(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap)
    {
        // VerifyVerificationCode maps to getResetPwdCheck on the service and uses
        // RESET_PWD_CHECK_VERIFYCODE unformatted.
        walletFactory.getWalletBalance(WalletUrl.RESET_PWD_CHECK_VERIFYCODE + JSON.toJSONString(hashMap), true)
                .getResetPwdCheck(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // update pwd
    public void getResetPwd(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap, String method)
    {
        // Formats RESET_PWD_UPDATE_PWD with method; getCZPwd below has the same shape with its own
        // constant and service method.
        walletFactory.getWalletBalance(String.format(WalletUrl.RESET_PWD_UPDATE_PWD, method) + JSON.toJSONString(hashMap), true)
                .getResetPwd(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // payment wallet
    public void getPayment(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap)
    {
        // PAYMENT is used unformatted, so every value the request needs has to travel in the map.
        walletFactory.getWalletBalance(WalletUrl.PAYMENT + JSON.toJSONString(hashMap), true)
                .getPayment(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // get order list wait pay
    public void getWaitingPayOrderList(Subscriber<JsonResponse<List<WalletPyListBean>>> subscriber, HashMap<String, String> hashMap, String order_bills_id)
    {
        // order_bills_id is the only path argument; the items share the WalletPyListBean type with
        // getWalletList.
        walletFactory.getWalletBalance(String.format(WalletUrl.WAITINGPAYORDER_LIST, order_bills_id) + JSON.toJSONString(hashMap), true)
                .getWaitingPayOrderList(hashMap, order_bills_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    // wallet detail topay
    public void WalletDetailToPay(Subscriber<JsonResponse<List<WalletPyListBean>>> subscriber, HashMap<String, String> hashMap, String id, String method)
    {
        // id and method fill WALLET_TOPAY_DETAIL in that order and reach WalletDetailToPay in the
        // same order.
        walletFactory.getWalletBalance(String.format(WalletUrl.WALLET_TOPAY_DETAIL, id, method) + JSON.toJSONString(hashMap), true)
                .WalletDetailToPay(hashMap, id, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // wallet update muban
    public void UpdateMuban(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap)
    {
        walletFactory.getWalletBalance(WalletUrl.UPDATE_ORDER_BILL + JSON.toJSONString(hashMap), true)
                .UpdateMuban(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // get baoxian
    public void getBaoXianList(Subscriber<JsonResponse<List<InsuranceListBean>>> subscriber, HashMap<String, Object> hashMap, String type)
    {
        // The map here is HashMap<String, Object>, so fastjson writes each value by its type, e.g.
        // an Integer 2 appears as 2 rather than "2" in the string.
        walletFactory.getWalletBalance(String.format(WalletUrl.GETMYSYRANCE_LIST, type) + JSON.toJSONString(hashMap), true)
                .getBaoXianList(hashMap, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // get toubao
    public void getTouBaoXianList(Subscriber<JsonResponse<List<InsuranceListBean>>> subscriber, HashMap<String, Object> hashMap, String orderid)
    {
        // orderid is the only path argument for GETTOUBAO_LIST; this map also allows Object
        // values.
        walletFactory.getWalletBalance(String.format(WalletUrl.GETTOUBAO_LIST, orderid) + JSON.toJSONString(hashMap), true)
                .getTouBaoXianList(hashMap, orderid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // cancel order
    public void OrderCancel(Subscriber<JsonResponse<String>> subscriber, HashMap<String, String> hashMap, String order_id)
    {

        // Unlike the other methods, the response payload is a plain String.
        walletFactory.getWalletBalance(String.format(WalletUrl.CANCEL_ORDER, order_id) + JSON.toJSONString(hashMap), true)
                .OrderCancel(hashMap, order_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // canzhang修改密码
    public void getCZPwd(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap, String method)
    {
        // Differs from getResetPwd only in the RESET_CZPWD_UPDATE_PWD constant and the getCZPwd
        // service method.
        walletFactory.getWalletBalance(String.format(WalletUrl.RESET_CZPWD_UPDATE_PWD, method) + JSON.toJSONString(hashMap), true)
                .getCZPwd(hashMap, method).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
