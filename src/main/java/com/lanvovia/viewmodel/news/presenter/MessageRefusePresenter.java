/*
 * Declares two getMessageRefuse overloads: one takes a String and the other a RefuseListBean.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.home.model.RefuseListBean;

/***
 * 拒绝消息
 */
public interface MessageRefusePresenter {

    void getMessageRefuse(String message);

    void getMessageRefuse(RefuseListBean refuse);

}
