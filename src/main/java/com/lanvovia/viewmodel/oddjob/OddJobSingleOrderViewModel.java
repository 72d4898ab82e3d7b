/*
 * Requests a single order on an odd job, identified by jid, together with a work-time index and a
 * schedule flag. getOddJobSingleOrder puts the user id, clienttype, access token and both
 * arguments into a map and sends it through OddServer. The subscriber from getOddJobSingleOrderSub
 * hands the string payload to OddJobSingleOrderPresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobSingleOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddJobSingleOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private OddServer mOddServer;
    private OddJobSingleOrderPresenter mPresenter;
    private BasePresenter basePresenter;

    public OddJobSingleOrderViewModel(Context mContext, BasePresenter basePresenter, OddJobSingleOrderPresenter oddJobSingleOrderPresenter) {
        this.mPresenter = oddJobSingleOrderPresenter;
        mOddServer = new OddServer(mContext);
        // mContext is not declared in this class, so this assigns the field inherited from
        // BaseViewModel, which the cache reads below use.
        this.mContext = mContext;
        this.basePresenter = basePresenter;
    }


    public void getOddJobSingleOrder(String jid, String worktimeindex, String allowschedule) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        int irole = 0;
        if (!TextUtils.isEmpty(role)) {
            irole = Integer.parseInt(role);
        }
        // clienttype follows the same rule as the other view models: "0" for the employee or hirer
        // role and "1" for anything else. That includes an absent role, which leaves irole at 0
        // unless one of those roles is 0.
        if (irole == UserRole.employee.getRole() || irole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Both values go in unchanged, so null arguments become null entries in the map.
        map.put("worktimeindex", worktimeindex);
        map.put("allowschedule", allowschedule);


        mSubscriber = getOddJobSingleOrderSub();
        mOddServer.getOddJobSingleOrder(mSubscriber, map, jid);
    }

    private Subscriber<JsonResponse<String>> getOddJobSingleOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                // A null presenter silently drops the server's string result.
                if (mPresenter != null) {
                    mPresenter.onOddJobSingleOrderSuccess(nextT);
                }
            }
        };
    }

}
