/*
 * Prepares recharge parameters and the subscriber that handles recharge results for a
 * RechargePresenter. pay fills a map with the caller's amount and pay type and the cached user id,
 * and stores a new subscriber in the inherited mSubscriber. That subscriber's requestNext passes
 * the first RechargeBean of a non-empty list to toMap.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.RechargeBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.RechargePresenter;
import com.lanvovia.viewmodel.server.RechargeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RechargeViewModel extends BaseViewModel<JsonResponse<List<RechargeBean>>> {
    //server
    private final RechargeServer mServer;
    //presenter提供接口供viewModel回调
    private RechargePresenter rechargePresenter;

    public RechargeViewModel(Context mContext, RechargePresenter rechargePresenter) {
        this.mContext = mContext;
        mServer = new RechargeServer(mContext);
        this.rechargePresenter = rechargePresenter;
    }

    /**
     * amount and payType go in unchecked as strings. The keys here are amount, payType and userId,
     * not the access_token and clienttype keys used by RechargePyViewModel.
     */
    public void pay(String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("payType", payType);
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getMapSubscriber();
    }

    private Subscriber<JsonResponse<List<RechargeBean>>> getMapSubscriber() {
        // The subscriber gets null rather than a BasePresenter, and a null or empty list makes no
        // presenter call.
        return new RXSubscriber<JsonResponse<List<RechargeBean>>, List<RechargeBean>>(null) {
            @Override
            public void requestNext(List<RechargeBean> beanList) {
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        rechargePresenter.toMap(beanList.get(0));
                    }
                }
            }
        };
    }
}
