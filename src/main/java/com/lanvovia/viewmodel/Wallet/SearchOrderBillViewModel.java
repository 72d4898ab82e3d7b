/*
 * Fetches one bill template by id and hands the parsed BillHistoryPyBean to a
 * SearchOrderBillPresenter. getOrderBIlltemplate derives a client type from the cached role and
 * passes it, the cached user id and bill_id to WalletServer.getOrderBillTemplate. The subscriber
 * built in getMapSubscriber forwards the result.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.SearchOrderBillPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class SearchOrderBillViewModel extends BaseViewModel<JsonResponse<BillHistoryPyBean>> {
    private BasePresenter basePresenter;
    private WalletServer mServer;
    private SearchOrderBillPresenter invoicePresenter;

    public SearchOrderBillViewModel(Context context, BasePresenter basePresenter, SearchOrderBillPresenter inVoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        invoicePresenter = inVoicePresenter;
    }

    public void getOrderBIlltemplate(String bill_id) {
        // The map stays empty here; user id, bill id and client type travel as separate arguments.
        HashMap<String, String> map = new HashMap<>();
        int role;
        // A null or empty cached role is read as 0 before the comparison below.
        String user_role = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        String clienttype;
        // Employee or hirer yields "0"; any other role yields "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            clienttype = "0";
        } else {
            clienttype = "1";
        }
        mSubscriber = getMapSubscriber();
        mServer.getOrderBillTemplate(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), bill_id, clienttype);
    }

    private Subscriber<JsonResponse<BillHistoryPyBean>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<BillHistoryPyBean>, BillHistoryPyBean>(basePresenter) {

            @Override
            public void requestNext(BillHistoryPyBean result) {
                // The constructor accepts whatever presenter it is given, so the result is
                // forwarded only when one was supplied.
                if (invoicePresenter != null) {
                    invoicePresenter.getMubanBean(result);
                }
            }
        };
    }
}
