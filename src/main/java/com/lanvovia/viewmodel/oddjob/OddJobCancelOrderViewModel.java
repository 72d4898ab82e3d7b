/*
 * Sends two order actions to OddServer: cancelling an odd-job order, and submitting an acceptance
 * decision on an order, each with its own RXSubscriber bound to the BasePresenter. Both build a
 * string map from the cached user id and access token. Cancellation always sends clienttype 1,
 * while the acceptance call derives clienttype from the cached role. Results go to
 * OddJobCancelOrderPresenter, a CancleOrderBean for cancellation and a String for the decision;
 * neither subscriber is stored in mSubscriber.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/***
 * 取消订单及订单处理
 */
public class OddJobCancelOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private OddJobCancelOrderPresenter mPresenter;
    private OddServer mOddServer;
    private BasePresenter basePresenter;

    public OddJobCancelOrderViewModel(Context context, BasePresenter base, OddJobCancelOrderPresenter presenter) {
        mPresenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
        this.basePresenter = base;
    }


    public void goToOddJobCancelOrder(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid",
                ACache.get(mContext).getAsString("my_user_id"));
        // Fixed to 1 here, independent of the cached user role.
        map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        map.put("order_id", orderId);

        map.put("access_token", ACache.get(mContext).getAsString("access_token"));

        mOddServer.goToOddJobCancelOrder(getCancleSub(), map);
    }

    public void oddjobOrderAllManager(String order_number, boolean isPass, String noAcceptReason) {
        HashMap<String, String> map = new HashMap<>();
        String userRole = ACache.get(mContext).getAsString("user_role");
        // An empty role becomes 0; employee or hirer roles send clienttype 0, others 1.
        int roleInt = TextUtils.isEmpty(userRole)? 0: Integer.parseInt(userRole);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");//操作人，0-雇主，1-雇员
        } else {
            map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));

        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("orderid", order_number);
        // isPass true sends eligible 1 and false sends 0, and the reason that follows is put as
        // given, null included.
        map.put("eligible", isPass?"1":"0");
        map.put("no_acceptance_reason", noAcceptReason);

        // The order number travels both in the map as orderid and as a separate argument to the
        // server.
        mOddServer.oddjobOrderAllManager(getDoSub(), map, order_number);
    }

    private Subscriber<JsonResponse<CancleOrderBean>> getCancleSub() {
        return new RXSubscriber<JsonResponse<CancleOrderBean>, CancleOrderBean>(basePresenter) {
            @Override
            public void requestNext(CancleOrderBean model) {
                // Both callbacks skip delivery when no presenter was supplied.
                if (mPresenter != null)
                    mPresenter.goToOddJobCancelOrder(model);
            }
        };
    }

    private Subscriber<JsonResponse<String>> getDoSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String model) {
                if (mPresenter != null)
                    mPresenter.doOrderSuc(model);
            }
        };
    }


}
