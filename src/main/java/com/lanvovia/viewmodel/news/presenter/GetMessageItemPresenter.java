/*
 * Declares one callback that receives a MessageItemListBean for a message's details.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.MessageItemListBean;

/**
 * 消息详情
 */
public interface GetMessageItemPresenter {

    void getMessageItem(MessageItemListBean messageItemListBean);
}
