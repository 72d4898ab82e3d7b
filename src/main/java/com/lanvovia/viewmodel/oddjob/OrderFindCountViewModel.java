/*
 * Fetches order counts for the current user and passes the decoded OrderFindCountBean to an
 * OrderFindCountPresenter. getOrderFindCount builds a map from the cached user id and a
 * role-derived client type. It stores a new subscriber in the inherited mSubscriber field and
 * calls OddServer. Unlike the per-order view models, it takes no order id and adds no access token
 * to the map.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OrderFindCountBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderFindCountPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 查询订单数量
 */
public class OrderFindCountViewModel extends BaseViewModel<JsonResponse<OrderFindCountBean>> {

    private OrderFindCountPresenter presenter;
    private BasePresenter basePresenter;
    private OddServer mOddServer;

    public OrderFindCountViewModel(Context mContext, BasePresenter basePresenter,
                                   OrderFindCountPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.mOddServer = new OddServer(mContext);
    }

    /**
     * The method has no parameters, so every value sent comes from ACache.
     */
    public void getOrderFindCount() {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        String roleStr = ACache.get(mContext)
                .getAsString("user_role");
        int roleInt;
        // An empty or absent role becomes 0. Non-numeric text throws NumberFormatException from
        // parseInt before the server call.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // For example, the employee role number gives clienttype "0", and a role outside employee
        // and hirer gives "1".
        if (roleInt == UserRole.employee.getRole()
                || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", "1");
        }
        mSubscriber = getOrderFindCountSub();
        // The map carries just two entries, userid and clienttype.
        mOddServer.getOrderFindCount(mSubscriber, reqMap);
    }

    private Subscriber<JsonResponse<OrderFindCountBean>> getOrderFindCountSub() {
        // Here the second type argument is OrderFindCountBean, so requestNext receives the bean
        // rather than a String.
        return new RXSubscriber<JsonResponse<OrderFindCountBean>, OrderFindCountBean>(basePresenter) {

            @Override
            public void requestNext(OrderFindCountBean data) {
                if (presenter != null) {
                    // The bean is forwarded only when a presenter exists.
                    presenter.orderFindCount(data);
                }
            }

        };
    }

}
