/*
 * Sends an agree operation for one message to the odd-job server and passes the server's string
 * reply to a create-order presenter. goToCreateOrder reads the user id, role and access token from
 * ACache and builds a flat string map from them. It hands that map to OddServer together with a
 * newly built subscriber. The subscriber calls createOrderPresenter only when that presenter is
 * not null, so with a null presenter the reply is dropped.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.CreateOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CreateOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private BasePresenter basePresenter;
    private CreateOrderPresenter createOrderPresenter;

    public CreateOrderViewModel(Context mContext, BasePresenter basePresenter, CreateOrderPresenter createOrderPresenter) {
        this.createOrderPresenter = createOrderPresenter;
        this.basePresenter = basePresenter;
        oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    /**
     * The same messageid is sent both as messageid and as orderids, so each call agrees to the one
     * order named by that id.
     */
    public void goToCreateOrder(String messageid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // A null or empty cached role counts as 0. A non-numeric role makes Integer.parseInt throw
        // NumberFormatException before any request is sent.
        if (TextUtils.isEmpty(role)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(role);
        }
        // Enterprise and agent roles send client type 1; any other value, including the default 0
        // unless it equals one of those two roles, sends 0.
        if (roleInt == UserRole.enterprise.getRole() || roleInt == UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }
        map.put("messageid", messageid);
        map.put("operationtype", "agree");
        map.put("orderids", messageid);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));

        // Each call builds a new subscriber and stores it in the inherited mSubscriber, replacing
        // the one from any earlier call.
        mSubscriber = getProtocolDetailSub();
        oddServer.getCreateOrder(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getProtocolDetailSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String str) {
                if (createOrderPresenter != null) {
                    createOrderPresenter.createOrder(str);
                }
            }
        };
    }
}
