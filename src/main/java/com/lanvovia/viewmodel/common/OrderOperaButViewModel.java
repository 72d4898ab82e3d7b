package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 订单操作
 * Sends the tapped button's operate code, the status it leads to and the order's current status
 * for one order; a successful answer is reported to the presenter as true.
 */
public class OrderOperaButViewModel extends BaseViewModel<JsonResponse<Object>> {

    private CommonServer mCommonServer;
    private BasePresenter basePresenter;
    private SuccessObjectPresenter presenter;

    public OrderOperaButViewModel(Context mContext, BasePresenter basePresenter, SuccessObjectPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void updateOrderOperaStatus(ButtonBean buttonBean, String businessNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        map.put("operateStatusCode", buttonBean.getOperateStatusCode() + "");
        map.put("nextStatusCode", buttonBean.getNextStatusCode() + "");
        // The order status the screen stamped on the button; 0 when it stamped none.
        map.put("status", buttonBean.getStatus() + "");
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getOperaSub();
        mCommonServer.updateOrderOperaStatus(mSubscriber, map);
    }

    private Subscriber<JsonResponse<Object>> getOperaSub() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {
            @Override
            public void requestNext(Object result) {
                presenter.onSuccess(true);
            }
        };
    }
}
