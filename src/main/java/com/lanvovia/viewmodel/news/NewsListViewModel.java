/*
 * Loads a page of news items of one type. getNewsList builds a raw map with the cached user id,
 * message type, read flag, a fixed page size of 10 and the minId cursor. It passes the map with a
 * fresh subscriber to NewsServer.getNewsListData, and the subscriber hands the NewsOneBean list to
 * the presenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.NewsOneBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.NewsListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NewsListViewModel extends BaseViewModel<JsonResponse<List<NewsOneBean>>> {

    /**
     * 消息列表
     */
    private NewsListPresenter newsPresenter;

    private final NewsServer newsServer;

    /**
     * Set in the constructor and used by getNewsList for the ACache lookup of the user id.
     */
    private Context mContext;

    public NewsListViewModel(Context mContext, NewsListPresenter newsPresenter) {
        this.newsPresenter = newsPresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取消息列表
     */
    public void getNewsList(String messageType, int minId, String isRead) {
        HashMap map = new HashMap<>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("messageType", messageType);
        map.put("pageSize", "10");
        // minId becomes text by string concatenation, so 0 is put as "0".
        map.put("minId", minId + "");
        map.put("isRead", isRead);
        mSubscriber = getSub();
        newsServer.getNewsListData(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<NewsOneBean>>> getSub() {
        // RXSubscriber is built with null where the other view models pass a BasePresenter, and
        // the presenter below is called without a null check.
        return new RXSubscriber<JsonResponse<List<NewsOneBean>>, List<NewsOneBean>>(null) {
            @Override
            public void requestNext(List<NewsOneBean> list) {
                newsPresenter.getNewsListData(list);
            }
        };
    }
}
