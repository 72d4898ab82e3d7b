/*
 * Starts and cancels a phone call through HomeServer and reports each result to
 * CallPhonePresenter. CallPhone reads the cached user role, access token and own user id from
 * ACache, adds the target user and its client type, and sends them. CancelPhoneData sends only the
 * call id. Each request installs its own RXSubscriber in mSubscriber on basePresenter. The two
 * subscribers differ only in which presenter method they call.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.CallPhoneBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.CallPhonePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CallPhoneViewModel extends BaseViewModel<JsonResponse<CallPhoneBean>> {
    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private CallPhonePresenter callPhonePresenter;

    public CallPhoneViewModel(Context mContext, BasePresenter basePresenter, CallPhonePresenter callPhonePresenter) {
        this.basePresenter = basePresenter;
        this.mServer = new HomeServer(mContext);
        this.callPhonePresenter = callPhonePresenter;
        // mContext is kept because CallPhone reads ACache through it on every call.
        this.mContext = mContext;
    }


    public void CallPhone(String touserid, String toclienttype) {
        int role;
        HashMap<String, String> map = new HashMap<>();
        String userRole = ACache.get(mContext).getAsString("user_role");
        // A missing or empty cached role counts as 0; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (TextUtils.isEmpty(userRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(userRole);
        }
        // The employee and hirer roles send clienttype "0"; every other role sends "1", and so
        // does the default 0 unless it equals one of those two roles.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("touserid", touserid);
        map.put("toclienttype", toclienttype);
        mSubscriber = getSub();
        // The cached own user id goes to the server as a separate argument, not inside the map.
        mServer.callPhone(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    public void CancelPhoneData(String callSid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("callSid", callSid);
        mSubscriber = getCancelSub();
        mServer.cancelPhone(mSubscriber, map);
    }

    public Subscriber<JsonResponse<CallPhoneBean>> getSub() {
        return new RXSubscriber<JsonResponse<CallPhoneBean>, CallPhoneBean>(basePresenter) {
            @Override
            public void requestNext(CallPhoneBean callPhoneBean) {
                callPhonePresenter.CallPhoneSuccess(callPhoneBean);
            }
        };
    }

    public Subscriber<JsonResponse<CallPhoneBean>> getCancelSub() {
        return new RXSubscriber<JsonResponse<CallPhoneBean>, CallPhoneBean>(basePresenter) {
            @Override
            public void requestNext(CallPhoneBean callPhoneBean) {
                callPhonePresenter.CancelPhoneSuccess(callPhoneBean);
            }
        };
    }


}
