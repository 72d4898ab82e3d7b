/*
 * Submits an agent's share amounts for an order to OddServer and passes the reply string to
 * AgentOrderSharePresenter. agentOrderShare puts the cached user id and a clienttype derived from
 * the cached role into the map. It then adds wage fields, commission fields or both, depending on
 * type, and sends the map with a new subscriber. The subscriber forwards only the successful
 * result string, and only when the presenter is non-null.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class AgentOrderShareViewModel extends BaseViewModel<JsonResponse<String>> {
    private final OddServer oddServer;
    private AgentOrderSharePresenter presenter;
    private BasePresenter mBasePresenter;

    public AgentOrderShareViewModel(Context context, AgentOrderSharePresenter presenter, BasePresenter basePresenter) {
        this.mContext = context;
        this.presenter = presenter;
        this.mBasePresenter = basePresenter;
        oddServer = new OddServer(context);


    }

    /**
     * The four amounts are primitive ints and are autoboxed into the Object-valued map, but only
     * the ones selected by type are added.
     */
    public void agentOrderShare(String orderId,String type, int wage_own_money, int wage_subordinate_money, int commission_own_money, int commission_subordinate_money) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleType;
        if (TextUtils.isEmpty(roleStr)) {
            roleType = 0;
        } else {
            roleType = Integer.parseInt(roleStr);
        }
        // Employee and hirer roles send clienttype "0" and all other role values send "1". An
        // empty cached role is treated as 0, and a non-numeric one makes parseInt throw.
        if (roleType == UserRole.employee.getRole() || roleType == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // type "1" adds the two wage amounts, "2" the two commission amounts and "3" all four. Any
        // other value, including null, adds none. For example, type "2" with commission amounts 30
        // and 70 adds only commission_own_money=30 and commission_subordinate_money=70, and the
        // wage arguments are ignored.
        if ("1".equals(type)){
            map.put("wage_own_money", wage_own_money);
            map.put("wage_subordinate_money", wage_subordinate_money);
        }else if ("2".equals(type)){
            map.put("commission_own_money", commission_own_money);
            map.put("commission_subordinate_money", commission_subordinate_money);
        }else if ("3".equals(type)){
            map.put("wage_own_money", wage_own_money);
            map.put("wage_subordinate_money", wage_subordinate_money);
            map.put("commission_own_money", commission_own_money);
            map.put("commission_subordinate_money", commission_subordinate_money);
        }

        mSubscriber = getSub();
        // orderId is given to OddServer separately rather than through the map.
        oddServer.goToAgentOrderShare(mSubscriber,map,orderId);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNext(String result) {
                if (presenter != null) {
                    presenter.agentOrderShare(result);
                }
            }
        };
    }
}
