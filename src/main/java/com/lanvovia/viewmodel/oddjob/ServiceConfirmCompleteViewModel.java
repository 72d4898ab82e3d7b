/*
 * Confirms one service order as complete and passes OddServer's string answer to
 * ServiceConfirmCompletePresenter.goToServiceConfirmComplete. The request holds the cached user
 * id, the client type that UserRole derives from the cached role, and the caller's count.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceConfirmCompletePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务确认完成订单
 * Confirms a service order as done for the number of service units the user entered.
 */
public class ServiceConfirmCompleteViewModel extends BaseViewModel<JsonResponse<String>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServiceConfirmCompletePresenter presenter;

    public ServiceConfirmCompleteViewModel(Context context, BasePresenter basePresenter, ServiceConfirmCompletePresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void goToServiceConfirmComplete(String orderId, int completeNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // Recomputed from the cached role on each call, so the value follows whatever role is
        // stored at the time of the request.
        map.put("clienttype", UserRole.clientType(ACache.get(mContext).getAsString("user_role")));
        // Boxed to Integer and sent unchecked, so a count of 0 or a negative number is not
        // rejected here.
        map.put("complete_num", completeNum);
        // No access_token is added; the request carries only the user id, client type and count.
        mSubscriber = getSub();
        // The order id fills the endpoint path.
        mOddServer.goToServiceConfirmComplete(mSubscriber, map, orderId);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String result) {
                // The answer string is handed over unchanged; no parsing happens in this class.
                presenter.goToServiceConfirmComplete(result);
            }
        };
    }
}
