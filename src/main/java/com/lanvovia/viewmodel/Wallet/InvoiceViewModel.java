/*
 * Loads one page of the invoice list for the cached user and hands it to an InvoicePresenter.
 * getInvoiceBalance builds query parameters: a page size of 10, the caller's page index, the
 * cached access token and a clienttype derived from the cached user role. It then passes a new
 * subscriber, the map and the cached user id to WalletServer.getInvoicBalance, and results come
 * back through the subscriber's requestNext.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.GetInvoiceListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.InvoicePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class InvoiceViewModel extends BaseViewModel<JsonResponse<List<GetInvoiceListBean>>> {
    private BasePresenter basePresenter;
    private final WalletServer mServer;
    private InvoicePresenter invoicePresenter;

    public InvoiceViewModel(Context mContext, BasePresenter basePresenter, InvoicePresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }

    /**
     * Each call replaces the inherited mSubscriber before the request starts.
     */
    public void getInvoiceBalance(int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagesize", "10");
        map.put("pageindex", pageNumber + "");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String role = ACache.get(mContext).getAsString("user_role");
        // TextUtils.isEmpty covers both null and "", so an absent role falls back to 0; a cached
        // role that is not an integer string makes Integer.parseInt throw NumberFormatException
        // before any request is made.
        int roleInt = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        // Employee and hirer roles send clienttype "0"; every other role value, including the 0
        // fallback unless it equals one of those two, sends "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        mSubscriber = getMapSubscriber();
        mServer.getInvoicBalance(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<GetInvoiceListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<GetInvoiceListBean>>, List<GetInvoiceListBean>>(basePresenter) {
            @Override
            public void requestNext(List<GetInvoiceListBean> beanList) {
                if (beanList != null) {
                    beanList.size();
                }
                // The list is forwarded even when null, leaving empty and null handling to the
                // presenter.
                invoicePresenter.getDataList(beanList);
            }

        };
    }
}
