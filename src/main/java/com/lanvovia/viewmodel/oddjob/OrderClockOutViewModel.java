/*
 * Sends a clock-out request for the task given by isnhid and forwards the server's String reply to
 * an OrderClockOutPresenter. goToOrderClockOut builds a form map from an optional count and from
 * cached values: the user id, a role-derived client type and the access token. It stores a fresh
 * subscriber in the inherited mSubscriber field, and OddServer delivers the response back through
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
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockOutPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 打卡下班（签退）
 */
public class OrderClockOutViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private OrderClockOutPresenter presenter;
    private BasePresenter basePresenter;

    public OrderClockOutViewModel(Context mContext, BasePresenter basePresenter,
                                  OrderClockOutPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    //打卡下班（签退）
    public void goToOrderClockOut(String isnhid, String lx_submissioncount) {
        HashMap<String, String> reqMap = new HashMap<>();
        // The count is optional here. A null or empty value leaves the submissioncount key out of
        // the map altogether rather than sending it blank.
        if (!TextUtils.isEmpty(lx_submissioncount)) {
            reqMap.put("submissioncount", lx_submissioncount);
        }
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // An absent role falls back to 0. Non-numeric role text makes Integer.parseInt throw
        // NumberFormatException, so no request goes out.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // For example, a cached role equal to UserRole.hirer's number yields clienttype "0"; any
        // role outside employee and hirer yields "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        mSubscriber = getOrderClockOutSub();
        // isnhid travels beside the map rather than inside it.
        oddServer.getOrderClockOut(mSubscriber, reqMap, isnhid);
    }

    private Subscriber<JsonResponse<String>> getOrderClockOutSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String data) {
                // The reply is ignored when no presenter was supplied.
                if (presenter != null) {
                    presenter.orderClockOut(data);
                }
            }

        };
    }

}
