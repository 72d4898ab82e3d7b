/*
 * UserNewsViewModel hands the whole message list here, even when it is null or empty.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserNewsBean;

import java.util.List;

/**
 * 获取消息列表回调
 */
public interface UserNewsPresenter {

    void getUserNews(List<UserNewsBean> result);
}
