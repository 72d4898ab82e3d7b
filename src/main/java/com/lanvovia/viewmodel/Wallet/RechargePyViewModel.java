/*
 * Starts a recharge payment for the current user and hands the first RechargePyBean of the reply
 * to a RechargePyPresenter. pay builds a map from the cached access token, a role-derived
 * clienttype, a fixed prodclient of "ENT", and the caller's pay type and total fee. It then calls
 * RechargeServer.pay with a new subscriber and the cached user id. The presenter's toMap receives
 * the bean only when the list is non-empty.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.RechargePyBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.RechargePyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.RechargeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RechargePyViewModel extends BaseViewModel<JsonResponse<List<RechargePyBean>>> {
    //server
    private final RechargeServer mServer;
    //presenter提供接口供viewModel回调
    private RechargePyPresenter rechargePresenter;

    public RechargePyViewModel(Context mContext, RechargePyPresenter rechargePresenter) {
        this.mContext = mContext;
        mServer = new RechargeServer(mContext);
        this.rechargePresenter = rechargePresenter;
    }

    public void pay(String paytype, String totalfee) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String role = ACache.get(mContext).getAsString("user_role");
        // An absent role counts as 0 and is then compared with the employee and hirer role values;
        // a cached role such as "abc" throws NumberFormatException here.
        int roleInt = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // prodclient is "ENT" for every call regardless of role, while clienttype varies with the
        // role.
        map.put("prodclient", "ENT");
        map.put("paytype", paytype);
        map.put("totalfee", totalfee);
        mSubscriber = getMapSubscriber();
        mServer.pay(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<RechargePyBean>>> getMapSubscriber() {
        // The subscriber is built with null instead of a BasePresenter. For a list of two beans,
        // only the first reaches toMap; null or empty lists are ignored.
        return new RXSubscriber<JsonResponse<List<RechargePyBean>>, List<RechargePyBean>>(null) {
            @Override
            public void requestNext(List<RechargePyBean> beanList) {
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        rechargePresenter.toMap(beanList.get(0));
                    }
                }
            }
        };
    }
}
