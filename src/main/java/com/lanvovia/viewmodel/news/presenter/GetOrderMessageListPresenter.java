/*
 * Declares one callback that receives an OrderMessageListBean holding order message list data.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.OrderMessageListBean;

/**
 * 订单消息列表
 */
public interface GetOrderMessageListPresenter {

    void getOrderMessageList(OrderMessageListBean messageList);

}
