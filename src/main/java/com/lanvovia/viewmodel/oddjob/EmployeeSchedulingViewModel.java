/*
 * Submits one scheduling entry for an order to OddServer and passes the string reply to an
 * EmployeeSchedulingPresenter. The entry is made of start and end time, shift, day and address.
 * scheduling builds the map from its arguments only; no cached user id or access token is added
 * here. It then stores a fresh subscriber in mSubscriber before the call.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeSchedulingPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * @desc 零工排班接口
 */
public class EmployeeSchedulingViewModel extends BaseViewModel<JsonResponse<String>> {
    private final OddServer oddServer;
    private EmployeeSchedulingPresenter presenter;
    private BasePresenter basePresenter;



    public EmployeeSchedulingViewModel(Context mContext, BasePresenter basePresenter, EmployeeSchedulingPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        oddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    /**
     * All six values go into the map as given, so null arguments become null map values.
     */
    public void scheduling(String starttime,String endtime,String workShift,String daydate,String address,String orderId){
        HashMap<String, String> map = new HashMap<>();
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("workshift", workShift);
        map.put("daydate", daydate);
        map.put("address", address);
        // orderId is put in the map and also passed as a separate argument to
        // oddServer.scheduling.
        map.put("orderId",orderId);
        mSubscriber = schedulingSub();
        oddServer.scheduling(mSubscriber, map,orderId);
    }

    private Subscriber<JsonResponse<String>> schedulingSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String str) {
                // The string reply is forwarded only when a presenter was supplied.
                if (null != presenter) {
                    presenter.scheduling(str);
                }
            }
        };
    }
}
