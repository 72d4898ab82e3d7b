/*
 * Declares one callback that receives a list of MessageListBean items.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.MessageListBean;

import java.util.List;

/**
 * 设置消息列表的接口
 */
public interface MessageListPresenter {

    void getMessageList(List<MessageListBean> messagelist);

}
