/*
 * Applies one batch action to several odd-job orders at once and passes the server's string answer
 * to OddLotsPresenter.hanleLots. The caller supplies the order numbers already joined into one
 * string, along with the operate code and the target status. Only the user id is added from the
 * cache. The OddServer is built once per view model from the context.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.OddLotsPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 批量录用/批量拒绝
 * Applies one button's operate code to several orders at once.
 */
public class OddLotsHandleViewModel extends BaseViewModel<JsonResponse<String>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private OddLotsPresenter presenter;

    public OddLotsHandleViewModel(Context context, BasePresenter basePresenter, OddLotsPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param businessNumbers   订单号，逗号分隔，例如 "A1,B2,"
     * @param operateStatusCode 操作码，20 录用，11 拒绝
     * @param nextStatusCode    操作后的状态
     */
    public void toHandleLots(String businessNumbers, String operateStatusCode, String nextStatusCode) {
        HashMap<String, String> map = new HashMap<>();
        // Sent exactly as given, with no splitting or trimming here, so a trailing comma like the
        // one in the documented example reaches the server untouched.
        map.put("businessNumbers", businessNumbers);
        map.put("operateStatusCode", operateStatusCode);
        map.put("nextStatusCode", nextStatusCode);
        // Unlike the list requests in this package, no access_token is added to this map.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // A new subscriber replaces the previous one in mSubscriber on every batch call.
        mSubscriber = getSub();
        mOddServer.lotsOrders(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String result) {
                presenter.hanleLots(result);
            }
        };
    }
}
