/*
 * Sends a make-up clock entry for the order given by isnhid and forwards the server's String reply
 * to an OrderFillCardPresenter. goToOrderFillCard puts the reward, punishment, their descriptions
 * and the day date into a form map. It adds the cached user id, a role-derived client type and the
 * access token. A fresh subscriber stored in the inherited mSubscriber carries the reply back to
 * requestNext.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderFillCardPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 打卡补卡
 */
public class OrderFillCardViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private OrderFillCardPresenter presenter;
    private BasePresenter basePresenter;

    public OrderFillCardViewModel(Context mContext, BasePresenter basePresenter,
                                  OrderFillCardPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    //打卡补卡
    public void goToOrderFillCard(String isnhid, String reward, String punishment,
                                  String rdesc, String pdesc, String daydate) {
        // The five arguments are copied unchecked. Empty strings are sent as empty, and nulls
        // become null map values.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("reward", reward);
        reqMap.put("punishment", punishment);
        reqMap.put("rdesc", rdesc);
        reqMap.put("pdesc", pdesc);
        reqMap.put("daydate", daydate);
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // No cached role yields 0. A role that is not an integer string throws
        // NumberFormatException at parseInt.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // Employee or hirer sends clienttype "0"; other roles send "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        // Despite its name, this subscriber routes replies to goToOrderFillCard on the fill-card
        // presenter.
        mSubscriber = getOrderConfirmSub();
        oddServer.goToOrderFillCard(mSubscriber, reqMap, isnhid);
    }

    private Subscriber<JsonResponse<String>> getOrderConfirmSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String data) {
                // A null presenter makes the reply a no-op.
                if (presenter != null) {
                    presenter.goToOrderFillCard(data);
                }
            }

        };
    }

}
