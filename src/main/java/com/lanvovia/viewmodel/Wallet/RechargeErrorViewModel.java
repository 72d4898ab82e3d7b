/*
 * Reports a failed recharge for a given business number and forwards the server's first reply
 * string to a RechargeErrorPresenter. rechargeError sends a map holding only businessNumber
 * through RechargeServer.rechargeError, using a fresh subscriber. No access token or user id is
 * added here, unlike the view models that read them from ACache.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.RechargeErrorPresenter;
import com.lanvovia.viewmodel.server.RechargeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RechargeErrorViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    //server
    private final RechargeServer mServer;
    //presenter提供接口供viewModel回调
    private RechargeErrorPresenter rechargeErrorPresenter;

    public RechargeErrorViewModel(Context mContext, RechargeErrorPresenter rechargeErrorPresenter) {
        this.mContext = mContext;
        mServer = new RechargeServer(mContext);
        this.rechargeErrorPresenter = rechargeErrorPresenter;
    }

    public void rechargeError(String businessNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        mSubscriber = getMapSubscriber();
        mServer.rechargeError(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {
            @Override
            public void requestNext(List<String> beanList) {
                // A reply like ["ok"] passes "ok" to the presenter; extra elements are ignored,
                // and a null or empty list produces no callback.
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        rechargeErrorPresenter.rechargeError(beanList.get(0));
                    }
                }
            }
        };
    }
}
