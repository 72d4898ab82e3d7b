/*
 * Declares one callback that receives a single NewsOneBean.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.NewsOneBean;

/**
 * 设置单条新闻的接口
 */
public interface NewsOnePresenter {

    void getNewsOne(NewsOneBean newsOneBean);

}
