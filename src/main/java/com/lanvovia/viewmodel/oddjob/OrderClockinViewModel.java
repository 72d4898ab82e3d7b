/*
 * Sends a clock-in request for the task given by isnhid and passes the server's String reply to an
 * OrderClockinPresenter. The request map holds only the cached user id, a role-derived client type
 * and the cached access token. goToOrderClockin places a new subscriber in the inherited
 * mSubscriber field before OddServer runs the call, and requestNext receives the result.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockinPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 上班打卡（签到）
 */
public class OrderClockinViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private OrderClockinPresenter presenter;
    private BasePresenter basePresenter;

    public OrderClockinViewModel(Context mContext, BasePresenter basePresenter,
                                 OrderClockinPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    //上班打卡（签到）
    public void goToOrderClockin(String isnhid) {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // An empty or missing role is read as 0. Text that is not an integer throws
        // NumberFormatException from parseInt before the request is built.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // Employee and hirer map to clienttype "0"; anything else, including an unmatched default,
        // maps to "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }

        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        // A new subscriber is assigned on each call, replacing whatever the inherited field held
        // before.
        mSubscriber = getOrderClockinListSub();
        oddServer.getOrderClockin(mSubscriber, reqMap, isnhid);
    }

    private Subscriber<JsonResponse<String>> getOrderClockinListSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String data) {
                // With no presenter, the reply is discarded.
                if (presenter != null) {
                    presenter.orderClockin(data);
                }
            }

        };
    }

}
