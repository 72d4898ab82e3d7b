/*
 * Cancels an order and tells an OrderCancelPresenter whether the cancellation succeeded.
 * OrderCancel builds a map from the cached access token, a role-derived clienttype, and the
 * caller's pay type, achid and remark. It then calls WalletServer.OrderCancel with a fresh
 * subscriber and the cached user id. The outcome is read from the response code in
 * requestNextCode, not from the response body.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OrderCancelViewModel extends BaseViewModel<JsonResponse<String>> {
    //server
    private final WalletServer mServer;
    //presenter提供接口供viewModel回调
    private BasePresenter basePresenter;
    private OrderCancelPresenter invoicePresenter;

    public OrderCancelViewModel(Context mContext, BasePresenter basePresenter, OrderCancelPresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }

    public void OrderCancel(String type, String achId, String remark) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String role = ACache.get(mContext).getAsString("user_role");
        // A missing role becomes 0; a stored role that is not an integer string throws
        // NumberFormatException here, before any request is made.
        int roleInt = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // type, achId and remark go in as given; since HashMap accepts null values, null arguments
        // are stored as null.
        map.put("paytype", type);
        map.put("achid", achId);
        map.put("remark", remark);
        mSubscriber = getMapSubscriber();
        mServer.OrderCancel(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<String>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNextCode(Object code) {
                // A null presenter drops the result without any callback.
                if (invoicePresenter != null) {
                    // Only the exact code "SUCCESS" maps to true; any other code, such as "FAIL",
                    // reports false, so the presenter gets one boolean per code callback.
                    if ("SUCCESS".equals(code.toString())) {
                        invoicePresenter.OrderCancelSuccess(true);
                    } else {
                        invoicePresenter.OrderCancelSuccess(false);
                    }
                }
            }
        };
    }
}
