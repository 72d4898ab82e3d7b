/*
 * Fetches the to-pay details for one wallet entry and hands them to a WalletDetailToPayPresenter.
 * getInvoiceBalance puts the cached access token and a role-derived client type into a map, then
 * calls WalletServer.WalletDetailToPay with the cached user id and the given id. The subscriber
 * forwards the list only when it has items.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailToPayPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class WalletDetailToPayViewModel extends BaseViewModel<JsonResponse<List<WalletPyListBean>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;
    private WalletDetailToPayPresenter walletDetailPresenter;

    public WalletDetailToPayViewModel(Context context, BasePresenter basePresenter, WalletDetailToPayPresenter walletDetailToPayPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        walletDetailPresenter = walletDetailToPayPresenter;
    }

    /**
     * id goes to the server as a separate argument, not into the map.
     */
    public void getInvoiceBalance(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        int role;
        String user_role = ACache.get(mContext).getAsString("user_role");
        // A null or empty cached role becomes 0 before the comparison.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        // Employee or hirer sends clienttype "0"; any other role value sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }

        // mSubscriber is overwritten, so it refers only to this request's subscriber.
        mSubscriber = getMapSubscriber();
        mServer.WalletDetailToPay(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), id);
    }

    private Subscriber<JsonResponse<List<WalletPyListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<WalletPyListBean>>, List<WalletPyListBean>>(basePresenter) {
            @Override
            public void requestNext(List<WalletPyListBean> result) {
                // The whole list is forwarded only when it holds at least one item; a null or
                // empty result produces no callback, leaving the presenter's previous data in
                // place.
                if (result != null) {
                    if (result.size() > 0) {
                        walletDetailPresenter.getDataToPayList(result);
                    }

                }
            }
        };
    }
}
