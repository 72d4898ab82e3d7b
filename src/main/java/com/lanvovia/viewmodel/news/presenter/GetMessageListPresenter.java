/*
 * Declares two callbacks: one receives a GetMessageListBean list result and the other a
 * MsgDetailBean detail result.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;

public interface GetMessageListPresenter {

    void getMessageList(GetMessageListBean messageList);

    void getMessageDetail(MsgDetailBean messageList);

}
