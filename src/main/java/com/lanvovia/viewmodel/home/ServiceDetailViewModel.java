/*
 * Fetches the details of one service. serviceDetail sends the cached user id and a client type
 * derived from the cached role, and passes the service id to HomeServer separately from the map.
 * The subscriber from getSub is stored in the inherited mSubscriber field and forwards the decoded
 * ServiceDetailBean to the detail presenter when one is set.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.ServiceDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.ServiceDetailPersenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 服务详情
 */
public class ServiceDetailViewModel extends BaseViewModel<JsonResponse<ServiceDetailBean>> {

    private final HomeServer mHomeServer;
    private ServiceDetailPersenter mServiceDetailPersenter;
    private BasePresenter basePresenter;

    public ServiceDetailViewModel(Context mContext,ServiceDetailPersenter persenter, BasePresenter basePresenter) {
        this.mServiceDetailPersenter = persenter;
        this.mContext = mContext;
        this.basePresenter = basePresenter;
        mHomeServer = new HomeServer(this.mContext);

    }

    public void serviceDetail(String mServiceId) {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int curRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employees and hirers are client type "0"; any other role value is "1".
        if(curRole == UserRole.employee.getRole() || curRole == UserRole.hirer.getRole()) {
            map.put("clienttype","0");
        } else {
            map.put("clienttype","1");
        }
        this.mSubscriber = getSub();
        // The service id travels as its own argument, not as one of the map keys built above.
        mHomeServer.serviceDetail(mSubscriber, map, mServiceId);

    }

    public Subscriber<JsonResponse<ServiceDetailBean>> getSub() {
        return new RXSubscriber<JsonResponse<ServiceDetailBean>, ServiceDetailBean>(basePresenter) {
            @Override
            public void requestNext(ServiceDetailBean result) {
               // Results that arrive while the presenter field is null are dropped.
               if(mServiceDetailPersenter!=null){
                   mServiceDetailPersenter.serviceDetail(result);
               }
            }
        };
    }
}
