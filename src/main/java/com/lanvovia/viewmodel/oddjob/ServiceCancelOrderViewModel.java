/*
 * Builds the cancel request for one service order and passes OddServer's string answer to
 * ServiceCancelOrderPresenter.goToServiceCancelOrder. The request holds the cached user id, the
 * client type that UserRole derives from the cached role, and the caller's price and reason.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceCancelOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务取消订单
 * Cancels a service order with the amount still to be paid and the reason the user typed.
 */
public class ServiceCancelOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServiceCancelOrderPresenter presenter;

    public ServiceCancelOrderViewModel(Context context, BasePresenter basePresenter, ServiceCancelOrderPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void goToServiceCancelOrder(String orderId, int cancelPrice, String reason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // The client type is derived from the stored role string on every call, so a role change
        // in the cache takes effect on the next request without rebuilding this view model.
        map.put("clienttype", UserRole.clientType(ACache.get(mContext).getAsString("user_role")));
        // The int is boxed to Integer, which is why the map holds Object values. It is not
        // checked, so 0 or a negative amount is sent as is.
        map.put("cancel_price", cancelPrice);
        // The reason goes in even when empty or null. Unlike the search fields in the list view
        // models, it is not filtered through TextUtils.isEmpty.
        map.put("cancel_reason", reason);
        mSubscriber = getSub();
        // The order id fills the endpoint path.
        mOddServer.goToServiceCancelOrder(mSubscriber, map, orderId);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String result) {
                // The result string is forwarded unchanged; this class never reads it.
                presenter.goToServiceCancelOrder(result);
            }
        };
    }
}
