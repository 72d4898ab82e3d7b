/*
 * Declares one callback that receives a list of NewsOneBean items.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.NewsOneBean;

import java.util.List;

/**
 * 设置新闻列表的接口
 */
public interface NewsListPresenter {

    void getNewsListData(List<NewsOneBean> newslist);

}
