/*
 * Loads the order invite message list for one message id. GetOrderInviteMessageList puts the id
 * under the "messageid" key and stores a fresh subscriber in the inherited mSubscriber field. It
 * passes both to NewsServer. The subscriber, built with the BasePresenter, hands the
 * OrderInviteMessageListBean to the list presenter when one was given.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.data.news.model.OrderInviteMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.OrderInviteMessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OrderInviteMessageListViewModel extends BaseViewModel<JsonResponse<OrderInviteMessageListBean>> {

    private BasePresenter basePresenter;
    private final NewsServer newsServer;//这里放在final中
    private OrderInviteMessageListPresenter presenter;

    public OrderInviteMessageListViewModel(Context context, OrderInviteMessageListPresenter view, BasePresenter basePresenter) {
        presenter = view;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(context);
        // mContext is not declared in this class, so this sets the inherited field.
        mContext = context;
    }

    /**
     * 获取订单邀请消息列表
     */
    public void GetOrderInviteMessageList(String messageid) {

        HashMap<String, String> paramsmap = new HashMap<String, String>();
        // Unlike the news view models, no userId is added; the map holds only messageid.
        paramsmap.put("messageid", messageid);

        //在此处先获取参数，之后通过传参数到Server中，这边是调用，这里使用Subscriber
        mSubscriber = getSub();
        newsServer.GetOrderInviteMessageList(mSubscriber, paramsmap);

    }


    private Subscriber<JsonResponse<OrderInviteMessageListBean>> getSub() {

        // basePresenter is handed to RXSubscriber here, where the news view models pass null.
        return new RXSubscriber<JsonResponse<OrderInviteMessageListBean>, OrderInviteMessageListBean>(basePresenter) {
            @Override
            public void requestNext(OrderInviteMessageListBean response) {

                // With a null presenter the response is dropped.
                if (presenter != null) {
                    presenter.getOrderInviteMessageListData(response);
                }

            }
        };
    }

}
