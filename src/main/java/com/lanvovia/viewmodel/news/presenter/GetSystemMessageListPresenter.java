/*
 * Declares one callback that receives a SystemMessageListBean holding system message list data.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.SystemMessageListBean;

/**
 * 系统消息列表
 */
public interface GetSystemMessageListPresenter {

    void getSystemMessageList(SystemMessageListBean messageList);

}
