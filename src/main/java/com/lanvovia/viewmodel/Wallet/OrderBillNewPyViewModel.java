/*
 * Submits a new order-bill request and routes both status codes and data back to an
 * OrderBillNewPyPresenter. NewOrderBIll takes a ready-made parameter map from the caller, installs
 * a fresh subscriber and calls WalletServer.getOrderBillNew. The subscriber reacts to the code
 * "NMPD" by calling getNMPD, and to a non-empty result list by passing its first string to
 * newOrderBillSuccess.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillNewPyPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OrderBillNewPyViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    //server
    private final WalletServer mServer;
    //presenter提供接口供viewModel回调
    private BasePresenter basePresenter;
    private OrderBillNewPyPresenter invoicePresenter;

    public OrderBillNewPyViewModel(Context mContext, BasePresenter basePresenter, OrderBillNewPyPresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }

    /**
     * The caller owns the map's keys and values; nothing is added or checked here.
     */
    public void NewOrderBIll(HashMap<String, String> map) {
        mSubscriber = getMapSubscriber();
        mServer.getOrderBillNew(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNextCode(Object code) {
                // Only the exact text "NMPD" reaches the presenter, and other codes are ignored by
                // this override; code.toString() is called directly, so the code object must be
                // non-null.
                if ("NMPD".equals(code.toString())) {
                    invoicePresenter.getNMPD();
                }
            }

            @Override
            public void requestNext(List<String> beanList) {
                // With a list such as ["A", "B"], only "A" reaches newOrderBillSuccess; a null or
                // empty list produces no call.
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        invoicePresenter.newOrderBillSuccess(beanList.get(0));
                    }
                }
            }
        };
    }
}
