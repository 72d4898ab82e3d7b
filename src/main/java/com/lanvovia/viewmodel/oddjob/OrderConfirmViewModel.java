/*
 * Confirms a hire for the order given by isnhid, sending reward, punishment, their descriptions, a
 * day date and acceptance details. goToOrderConfirm copies its seven detail arguments into a form
 * map and adds the cached user id, a role-derived client type and the access token. It then hands
 * a fresh subscriber, held in the inherited mSubscriber, to OddServer together with isnhid. The
 * String reply reaches OrderConfirmPresenter.goToOrderConfirm through requestNext.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderConfirmPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 确定雇佣接口
 */
public class OrderConfirmViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer oddServer;
    private OrderConfirmPresenter presenter;
    private BasePresenter basePresenter;

    public OrderConfirmViewModel(Context mContext, BasePresenter basePresenter,
                                 OrderConfirmPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    //确定雇佣
    public void goToOrderConfirm(String isnhid, String reward, String punishment,
                                 String rdesc, String pdesc, String daydate,
                                 String acceptcount, String acceptdesc) {
        // All seven details are put as given, with no empty check. A null argument becomes a null
        // map value, because HashMap allows it.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("reward", reward);
        reqMap.put("punishment", punishment);
        reqMap.put("rdesc", rdesc);
        reqMap.put("pdesc", pdesc);
        reqMap.put("daydate", daydate);
        reqMap.put("acceptcount", acceptcount);
        reqMap.put("acceptdesc", acceptdesc);
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // A missing role counts as 0. A non-numeric role string makes parseInt throw
        // NumberFormatException, and nothing is sent.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // The role decides clienttype: employee or hirer gives "0" and every other number gives
        // "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        mSubscriber = getOrderConfirmSub();
        // isnhid is passed as its own argument beside the map, not as a map entry.
        oddServer.goToOrderConfirm(mSubscriber, reqMap, isnhid);
    }

    private Subscriber<JsonResponse<String>> getOrderConfirmSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String data) {
                if (presenter != null) {
                    // Skipped when the presenter is null, so a reply can arrive with no one to
                    // receive it.
                    presenter.goToOrderConfirm(data);
                }
            }

        };
    }

}
