/*
 * Declares one callback that receives a list of MessageDetailBean items.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.MessageDetailBean;

import java.util.List;

/**
 * 设置消息详情的接口
 */
public interface MessageDetailPresenter {

    void getMessageDetail(List<MessageDetailBean> messagelist);

}
