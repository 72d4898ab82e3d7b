/*
 * OrderInviteMessageListViewModel calls this callback with the OrderInviteMessageListBean it
 * receives, when the presenter is set.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.OrderInviteMessageListBean;

/**
 * 订单消息列表
 */
public interface OrderInviteMessageListPresenter {

    void getOrderInviteMessageListData(OrderInviteMessageListBean messageList);

}
