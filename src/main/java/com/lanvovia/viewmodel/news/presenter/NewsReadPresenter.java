/*
 * NewsReadViewModel calls this callback with the first NewsOneBean of a read response.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.NewsOneBean;

/**
 * 设置阅读标示的接口
 */
public interface NewsReadPresenter {

    void getNewsOne(NewsOneBean newsOneBean);

}
