/*
 * Loads an attendance order and submits attendance for it through OddServer, reporting both
 * results to AttendanceOrderPresenter. Both methods send the cached user id and access token, with
 * clienttype fixed at "1" regardless of the cached role. getAttendanceOrder hands the order id to
 * its subscriber, so the presenter gets the id back together with the bean. toAttendance sends a
 * tips value and reports the returned string.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.AttendanceOrderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.AttendanceOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 计件详情
 *
 */

public class AttendanceOrderViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private final OddServer oddServer;
    private AttendanceOrderPresenter attendanceOrderPresenter;

    public AttendanceOrderViewModel(Context context, BasePresenter mBasePresenter,AttendanceOrderPresenter presenter) {
        this.attendanceOrderPresenter=presenter;
        this.basePresenter=mBasePresenter;
        oddServer=new OddServer(context);
        mContext=context;
    }

    public void getAttendanceOrder(String id) {
        //初始化参数
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // clienttype is always "1" here; no role lookup is done.
        map.put("clienttype", "1");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // A new subscriber is built for each call and passed straight to OddServer without being
        // stored in mSubscriber. The id argument is captured so the callback can return it with
        // the data.
        oddServer.getAttendanceOrder(getAttendanceOrderSub(id), map, id);
    }
    public void toAttendance(String orderId, String tip) {
        //初始化参数
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("clienttype", "1");
        // TextUtils.isEmpty is true for both null and "", so either sends tips "0". Any other
        // string, for example "5", is sent unchanged with no numeric check.
        map.put("tips", TextUtils.isEmpty(tip)?"0":tip);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        oddServer.toAttendance(toAttendanceSub(), map, orderId);
    }

    private Subscriber<JsonResponse<AttendanceOrderBean>> getAttendanceOrderSub(String id) {
        return new RXSubscriber<JsonResponse<AttendanceOrderBean>, AttendanceOrderBean>(basePresenter) {
            @Override
            public void requestNext(AttendanceOrderBean data) {
                if(null!=attendanceOrderPresenter) {
                    // The id returned here is the one given to the matching getAttendanceOrder
                    // call, which lets the presenter tell the responses of several calls apart.
                    attendanceOrderPresenter.getAttendanceOrder(data,id);
                }
            }
        };
    }
    private Subscriber<JsonResponse<String>> toAttendanceSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String data) {
                if(null!=attendanceOrderPresenter) {
                    // The result string is forwarded only when the presenter is non-null.
                    attendanceOrderPresenter.toAttendanceSuc(data);
                }
            }
        };
    }
}
