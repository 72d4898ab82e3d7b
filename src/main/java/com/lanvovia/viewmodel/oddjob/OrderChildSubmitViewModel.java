/*
 * Sends a child-task submission for the task given by isnhid and passes the server's String reply
 * to an OrderChildSubmitPresenter. goToOrderChildSubmit fills a form map from its count argument
 * and from cached values: the user id, a client type derived from the role, and the access token.
 * It then stores a new subscriber in the inherited mSubscriber field and hands the subscriber, map
 * and isnhid to OddServer. The reply returns through requestNext.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderChildSubmitPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 子任务点击提交
 */
public class OrderChildSubmitViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private OrderChildSubmitPresenter presenter;
    private BasePresenter basePresenter;

    public OrderChildSubmitViewModel(Context mContext, BasePresenter basePresenter,
                                     OrderChildSubmitPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        // Each view model builds its own OddServer from the Context it is given.
        this.oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    public void goToOrderChildSubmit(String isnhid, String submissioncount) {
        HashMap<String, String> reqMap = new HashMap<>();
        // The count is put even when it is null or empty, since HashMap accepts null values; the
        // clock-out view model leaves the key out instead.
        reqMap.put("submissioncount", submissioncount);
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // A missing or empty role becomes 0. Any other text must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException before any request is made.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // Employee and hirer roles send clienttype "0" and every other value sends "1". The 0
        // default sends "0" only if it equals one of those two role numbers.
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        mSubscriber = getOrderChildSubmitSub();
        oddServer.goToOrderChildSubmit(mSubscriber, reqMap, isnhid);
    }

    private Subscriber<JsonResponse<String>> getOrderChildSubmitSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String data) {
                // A null presenter means the reply is dropped without notice.
                if (presenter != null)
                    presenter.getOrderChildSubmit(data);
            }

        };
    }

}
