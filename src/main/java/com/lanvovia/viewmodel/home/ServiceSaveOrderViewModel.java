/*
 * Submits a service booking. subscribeService collects the cached user id, a role-based client
 * type, the reservation target, the date range, one time slot, the address, mode, message id and
 * access token into one map. It sends that map with the job id through
 * HomeServer.subscribeService. getSub forwards the string result to the subscribe presenter when
 * it is set, and mBasePresenter goes to RXSubscriber.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.SubscribePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.Map;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 点击按钮的订阅服务
 */
public class ServiceSaveOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private SubscribePresenter mSubscribePresenter;
    private BasePresenter mBasePresenter;
    private final HomeServer mHomeServer;

    public ServiceSaveOrderViewModel(Context context, SubscribePresenter presenter, BasePresenter basePresenter) {
        this.mContext = context;
        this.mSubscribePresenter = presenter;
        this.mBasePresenter = basePresenter;
        mHomeServer = new HomeServer(mContext);
    }

    /**
     * The int i is sent as "service_mode" and msgId as "msgid". mStartData and mEndData fill
     * "start_date" and "end_date" as given, with no format check here.
     */
    public void subscribeService(String mJobId, String mReservationsId, String mReservationsClienttype, String mStartData, String mEndData, String mStartTime, String mEndTime, String mServiceAdd, int i, String msgId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0. Text that is not a whole number throws
        // NumberFormatException before anything is sent.
        int curRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employees and hirers are "0"; every other role value is "1".
        if (curRole == UserRole.employee.getRole() || curRole == UserRole.hirer.getRole()) {
            params.put("clienttype", "0");
        } else {
            params.put("clienttype", "1");
        }
        params.put("reservations_id", mReservationsId);
        params.put("reservations_clienttype", mReservationsClienttype);
        params.put("start_date", mStartData);
        params.put("end_date", mEndData);
        // job_time is an array holding exactly one slot, e.g. start "09:00" and end "12:00" gives
        // [{"start_time":"09:00","end_time":"12:00"}]. Null times are still put into the slot.
        JSONArray array = new JSONArray();
        Map map = new HashMap();
        map.put("start_time", mStartTime);
        map.put("end_time", mEndTime);
        array.add(map);
        params.put("job_time", array);
        params.put("service_address", mServiceAdd);
        params.put("service_mode", i);
        params.put("msgid", msgId);

        // The access token is read from ACache at call time rather than kept in a field.
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));
        this.mSubscriber = getSub();
        // mJobId is passed as a separate argument, not inside params.
        mHomeServer.subscribeService(mSubscriber, params, mJobId);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNext(String result) {
                // The result is dropped when the presenter field is null.
                if (mSubscribePresenter != null) {
                    mSubscribePresenter.subscribeService(result);
                }
            }
        };
    }
}
