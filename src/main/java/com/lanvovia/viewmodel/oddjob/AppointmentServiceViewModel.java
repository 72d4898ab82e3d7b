/*
 * Books a service appointment for an order through OddServer and returns the resulting
 * AppointmentServiceBean to AppointmentServicePresenter. getAppointmentServiceData combines the
 * service owner with the cached user id, name, role-based clienttype and access token. It adds the
 * date range, the single time window and the address into one map, then sends it with a new
 * subscriber. The subscriber forwards the bean only when the presenter is non-null.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.AppointmentServiceBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.AppointmentServicePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class AppointmentServiceViewModel extends BaseViewModel<JsonResponse<AppointmentServiceBean>> {
    private AppointmentServicePresenter presenter;
    private final OddServer oddServer;
    private BasePresenter basePresenter;

    public AppointmentServiceViewModel(Context context, BasePresenter mBasePresenter,AppointmentServicePresenter presenter) {
        this.presenter=presenter;
        this.basePresenter=mBasePresenter;
        oddServer=new OddServer(context);
        mContext=context;
    }


    /**
     * Every argument except orderId goes into the map; orderId is passed to OddServer on its own.
     */
    public void getAppointmentServiceData(String serviceOwnerId,String serviceOwnerClienttype,String orderId,Integer service_mode,String service_start_date,String service_end_date,String service_start,String service_end,String address) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("service_owner_id",serviceOwnerId);
        map.put("service_owner_clienttype",serviceOwnerClienttype);
        map.put("userid",ACache.get(mContext).getAsString("my_user_id"));
        map.put("username",ACache.get(mContext).getAsString("name"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        int roleType;
        if (TextUtils.isEmpty(roleStr)){
            roleType=0;
        }else{
            roleType=Integer.parseInt(roleStr);
        }
        // Employee and hirer roles send clienttype "0" and other role values send "1". An empty
        // cached role becomes 0 first, and a non-numeric one makes parseInt throw.
        if (roleType==UserRole.employee.getRole()|| roleType==UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        }else{
            map.put("clienttype", "1");
        }
        // service_mode is a boxed Integer, so a null argument is stored as a null value instead of
        // failing here.
        map.put("service_mode",service_mode);
        map.put("start_date",service_start_date);
        map.put("end_date",service_end_date);
        // job_time is a fastjson JSONArray holding exactly one raw map. A call with start "09:00"
        // and end "12:00" therefore sends job_time as [{start_time: "09:00", end_time: "12:00"}].
        JSONArray array=new JSONArray();
        HashMap data=new HashMap<>();
        data.put("start_time",service_start);
        data.put("end_time",service_end);
        array.add(data);
        map.put("job_time",array);
        map.put("service_address",address);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Storing the subscriber in mSubscriber replaces any subscriber from an earlier call.
        mSubscriber=getOrderClockinListSub();
        oddServer.getAppointmentServiceData(mSubscriber,map,orderId);
    }
    private Subscriber<JsonResponse<AppointmentServiceBean>> getOrderClockinListSub() {
        return new RXSubscriber<JsonResponse<AppointmentServiceBean>, AppointmentServiceBean>(basePresenter) {

            @Override
            public void requestNext(AppointmentServiceBean data) {
                if(null!=presenter) {
                    presenter.getAppointmentServiceData(data);
                }
            }
        };
    }

}
