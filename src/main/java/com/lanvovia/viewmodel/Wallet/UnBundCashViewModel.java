/*
 * Loads the user's bound cash accounts and delivers them one at a time to a CashPresenter.
 * getBindList puts the access token and a role-derived client type into a map and calls
 * CashServer.getBindList with the cached user id. The subscriber then calls toMap once per
 * binding, or once with null when nothing came back.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.BindBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.CashPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CashServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UnBundCashViewModel extends BaseViewModel<JsonResponse<List<BindBean>>> {
    private final CashServer mServer;
    private BasePresenter basePresenter;
    private CashPresenter presenter;

    public UnBundCashViewModel(Context context, BasePresenter basePresenter, CashPresenter inVoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new CashServer(context);
        presenter = inVoicePresenter;
    }

    public void getBindList() {
        HashMap<String, String> map = new HashMap<>();
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        // An empty or absent cached role is treated as 0.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        // Employee or hirer sends clienttype "0"; any other role sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The inherited mSubscriber now points at this request's subscriber.
        mSubscriber = getMapSubscriber();
        mServer.getBindList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<BindBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<BindBean>>, List<BindBean>>(basePresenter) {

            @Override
            public void requestNext(List<BindBean> result) {
                // A list of three bindings gives three toMap calls in list order; a null or empty
                // list gives a single toMap(null), so the presenter must read null as "no
                // bindings".
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        presenter.toMap(result.get(i));
                    }
                } else {
                    presenter.toMap(null);
                }
            }
        };
    }
}
