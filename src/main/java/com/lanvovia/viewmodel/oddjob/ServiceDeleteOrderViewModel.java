/*
 * Deletes one service order and passes the string answer from OddServer to
 * ServiceDeleteOrderPresenter.goToServiceDeleteOrder unchanged. Only the cached user id and the
 * client type go in the map. UserRole derives the client type from the cached role, and the order
 * id is handed to OddServer separately.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceDeleteOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务删除订单
 */
public class ServiceDeleteOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServiceDeleteOrderPresenter presenter;

    public ServiceDeleteOrderViewModel(Context context, BasePresenter basePresenter, ServiceDeleteOrderPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void goToServiceDeleteOrder(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // Derived from the cached role string at call time rather than fixed, unlike the
        // hard-coded "1" sent by OddHirerViewModel.
        map.put("clienttype", UserRole.clientType(ACache.get(mContext).getAsString("user_role")));
        // Each delete builds its own subscriber and stores it in mSubscriber, replacing the
        // previous one.
        mSubscriber = getSub();
        // The order id fills the endpoint path.
        mOddServer.goToServiceDeleteOrder(mSubscriber, map, orderId);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String result) {
                // The string is passed on as received; nothing here checks it.
                presenter.goToServiceDeleteOrder(result);
            }
        };
    }
}
