/*
 * Asks CommonServer for the action buttons of one order and forwards the resulting
 * ActionButtonsBean to OrderButtnPresenter. getOrderButtnData builds the request map from the
 * order number and the user id cached under my_user_id. It then stores a fresh subscriber in
 * mSubscriber and starts the call. Only requestNext is overridden; the other hooks keep the empty
 * bodies of RXSubscriber.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.OrderButtnPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 获取订单的操作按钮
 * The server answers with a list; the interactor passes on only its first element, which goes to
 * the presenter as it is.
 */
public class OrderButtnViewModel extends BaseViewModel<ActionButtonsBean> {

    private CommonServer mCommonServer;
    private BasePresenter basePresenter;
    private OrderButtnPresenter presenter;

    public OrderButtnViewModel(Context mContext, BasePresenter basePresenter, OrderButtnPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getOrderButtnData(String businessNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        // Read from the cache on each call, so a user change takes effect on the next request.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // Each call replaces the subscriber held in mSubscriber, so the base class keeps only the
        // latest request.
        mSubscriber = getOrderButtnSub();
        mCommonServer.getActionButtons(mSubscriber, map);
    }

    private Subscriber<ActionButtonsBean> getOrderButtnSub() {
        return new RXSubscriber<ActionButtonsBean, ActionButtonsBean>(basePresenter) {
            @Override
            public void requestNext(ActionButtonsBean bean) {
                // Called without a null check, so the constructor must receive a non-null
                // presenter.
                presenter.onOrderButtnList(bean);
            }
        };
    }
}
