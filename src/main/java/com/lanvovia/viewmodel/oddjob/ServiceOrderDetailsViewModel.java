/*
 * Fetches one service order for the side named by roleType and passes the ServiceOrderDetailsBean
 * to ServiceOrderDetailsPresenter.getServiceOrderDetailsData. The map holds the cached user id and
 * token plus the role. The order id is handed to OddServer separately.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceOrderDetailsPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务订单详情
 * The same order is seen from the employee's or the employer's side, chosen by roleType.
 */
public class ServiceOrderDetailsViewModel extends BaseViewModel<JsonResponse<ServiceOrderDetailsBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServiceOrderDetailsPresenter presenter;

    public ServiceOrderDetailsViewModel(Context context, BasePresenter basePresenter, ServiceOrderDetailsPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param orderId  服务订单id
     * @param roleType "employee" 雇员端，"employer" 雇主端
     */
    public void getServiceOrderDetails(String orderId, String roleType) {
        HashMap<String, Object> map = new HashMap<>();
        // The user id goes in the map and the order id in the path, so the same order requested by
        // two users produces two different requests.
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // roleType is not checked, so any string besides the two documented values is sent as is.
        map.put("role_type", roleType);
        // The token is read from the cache on each call, so a refreshed token is used by the next
        // request.
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // A new subscriber per request, stored in the inherited mSubscriber field.
        mSubscriber = getSub();
        // The order id fills the endpoint path.
        mOddServer.getServiceOrderDetails(mSubscriber, map, orderId);
    }

    private Subscriber<JsonResponse<ServiceOrderDetailsBean>> getSub() {
        return new RXSubscriber<JsonResponse<ServiceOrderDetailsBean>, ServiceOrderDetailsBean>(basePresenter) {
            @Override
            public void requestNext(ServiceOrderDetailsBean model) {
                // The bean is passed to the presenter unchanged.
                presenter.getServiceOrderDetailsData(model);
            }
        };
    }
}
