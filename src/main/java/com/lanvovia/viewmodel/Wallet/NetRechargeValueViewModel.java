/*
 * Starts a net recharge payment and reports the first returned record to a
 * NetRechargeValuePresenter. pay puts the cached access token plus the caller's client type, pay
 * type and total fee into a map. It sends the map, with a new subscriber and the cached user id,
 * through RechargeServer.netRecharge. Unlike the role-based view models in this package,
 * clienttype comes from the caller rather than from the cached role.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.NetRechargeValueBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.NetRechargeValuePresenter;
import com.lanvovia.viewmodel.server.RechargeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NetRechargeValueViewModel extends BaseViewModel<JsonResponse<List<NetRechargeValueBean>>> {
    //server
    private final RechargeServer mServer;
    //presenter提供接口供viewModel回调
    private NetRechargeValuePresenter rechargePresenter;

    public NetRechargeValueViewModel(Context mContext, NetRechargeValuePresenter rechargePresenter) {
        this.mContext = mContext;
        mServer = new RechargeServer(mContext);
        this.rechargePresenter = rechargePresenter;
    }

    /**
     * All three arguments go into the map unchanged; totalfee stays a string, so its format is
     * whatever the caller supplies.
     */
    public void pay(String clienttype, String paytype, String totalfee) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("clienttype", clienttype);
        map.put("paytype", paytype);
        map.put("totalfee", totalfee);
        mSubscriber = getMapSubscriber();
        mServer.netRecharge(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }


    private Subscriber<JsonResponse<List<NetRechargeValueBean>>> getMapSubscriber() {
        // The subscriber is built with null where sibling view models pass their BasePresenter.
        // Only element 0 of the list is used, and a null or empty list triggers no presenter call
        // at all.
        return new RXSubscriber<JsonResponse<List<NetRechargeValueBean>>, List<NetRechargeValueBean>>(null) {
            @Override
            public void requestNext(List<NetRechargeValueBean> beanList) {
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        rechargePresenter.netRechare(beanList.get(0));
                    }
                }
            }
        };
    }
}
