/*
 * Declares the wallet-side requests that WalletFactory hands out, each returning an Observable of
 * a JsonResponse. WalletSource answers them over the network and writes lookups to the cache.
 * WalletDiaskSource serves them from that cache instead. Path arguments are substituted into the
 * address template in the order they are declared. The parameter map becomes form fields, except
 * for the two insurance lists.
 */
package com.lanvovia.data.wallet.interactor;

import com.lanvovia.data.wallet.model.BillDetailListBean;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.ClientBean;
import com.lanvovia.data.wallet.model.ClientListPyBean;
import com.lanvovia.data.wallet.model.GetInvoiceListBean;
import com.lanvovia.data.wallet.model.InsuranceListBean;
import com.lanvovia.data.wallet.model.WalletListDetailPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * Wallet, invoice, client and insurance requests, answered by WalletSource from the network
 * and by WalletDiaskSource from the object cache.
 */
public interface WalletInteractor {

    /**
     * In WalletSource, acc_no selects the address, and the reply is cached under that address plus
     * the parameters.
     */
    Observable<JsonResponse<List<WalletPyBean>>> getWalletBalance(HashMap<String, String> params, String acc_no);//根据acc_no查询钱包

    Observable<JsonResponse<List<GetInvoiceListBean>>> getInvoiceBalance(HashMap<String, String> params, String acc_no);//获取账单列表

    /**
     * ent_id, manid and year are consumed in this order by the address template.
     */
    Observable<JsonResponse<List<BillHistoryPyBean>>> getInvoiceHistory(HashMap<String, String> params, String ent_id, String manid, String year);//获取账单列表

    Observable<JsonResponse<List<BillDetailListBean>>> getInvoiceHistoryDetail(HashMap<String, String> params);//获取账单历史记录详情

    /**
     * Returns one bean rather than a list.
     */
    Observable<JsonResponse<BillHistoryPyBean>> getOrderBillTemplape(HashMap<String, String> params, String order_type, String idcard_type, String carrier);//获取系统模版

    Observable<JsonResponse<List<String>>> getOrderBillNew(HashMap<String, String> params);//获取历史记录

    Observable<JsonResponse<List<WalletPyListBean>>> getWalletList(HashMap<String, String> params, String acc_no);//钱包明细列表

    Observable<JsonResponse<List<WalletListDetailPyBean>>> getWalletListDetail(HashMap<String, String> params, String detailid, String acc_no);//钱包明细列表详情

    Observable<JsonResponse<List<String>>> getResetPwdCheck(HashMap<String, String> params);//忘记密码：先验证验证码

    Observable<JsonResponse<List<String>>> getResetPwd(HashMap<String, String> params, String acc_no);//忘记密码：后更新密码

    Observable<JsonResponse<List<String>>> getPayment(HashMap<String, String> params);//支付订单

    Observable<JsonResponse<ClientBean>> getClientData(HashMap<String, String> params, String alfa_ent_id);//客户详情页面的客户数据

    Observable<JsonResponse<List<ClientListPyBean>>> getClientDataList(HashMap<String, String> params, String alfa_ent_id);//客户详情页面里面的客户子集

    Observable<JsonResponse<List<WalletPyListBean>>> getWaitingPayOrderList(HashMap<String, String> params, String alfa_ent_id);//获取待支付订单列表

    /**
     * order_id fills the template before alfa_ent_id.
     */
    Observable<JsonResponse<List<WalletPyListBean>>> WalletDetailToPay(HashMap<String, String> params, String order_id, String alfa_ent_id);//钱包待支付列表详情

    Observable<JsonResponse<List<String>>> UpdateMuban(HashMap<String, String> params);//更新模版

    /**
     * Values are Objects because WalletSource sends this map as a JSON body, not as form fields.
     */
    Observable<JsonResponse<List<InsuranceListBean>>> getBaoXianList(HashMap<String, Object> params, String acc_no);//获取保险保障列表

    Observable<JsonResponse<List<InsuranceListBean>>> getTouBaoXianList(HashMap<String, Object> params, String rank_id);//获取头部保险保障列表

    Observable<JsonResponse<String>> OrderCancel(HashMap<String, String> params, String order_id);//取消支付（删除支付订单）

    Observable<JsonResponse<List<String>>> getCZPwd(HashMap<String, String> params, String acc_no);//更新充值密码（密码安全）
}
