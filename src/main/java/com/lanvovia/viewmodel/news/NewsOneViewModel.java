/*
 * Fetches the latest message of one type for the cached user. getNews sends the user id and
 * message type to NewsServer.getNewsOne with a fresh subscriber. The subscriber then hands the
 * presenter a single NewsOneBean taken from the returned list. No BasePresenter is involved; the
 * constructor takes only the context and the news presenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.NewsOneBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.NewsOnePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NewsOneViewModel extends BaseViewModel<JsonResponse<List<NewsOneBean>>> {

    private NewsOnePresenter newsPresenter;

    private final NewsServer newsServer;

    /**
     * Assigned in the constructor and read by getNews to look up the cached user id.
     */
    private Context mContext;

    public NewsOneViewModel(Context mContext, NewsOnePresenter newsPresenter) {
        this.newsPresenter = newsPresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取指定类型的第一条消息
     */
    public void getNews(String messageType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("messageType", messageType);
        // Each request replaces the subscriber previously held in mSubscriber.
        mSubscriber = getSub();
        newsServer.getNewsOne(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<NewsOneBean>>> getSub() {
        // RXSubscriber receives null instead of a BasePresenter.
        return new RXSubscriber<JsonResponse<List<NewsOneBean>>, List<NewsOneBean>>(null) {
            @Override
            public void requestNext(List<NewsOneBean> list) {
                // Only the first element is passed on; an empty list passes null.
                newsPresenter.getNewsOne(list.isEmpty() ? null : list.get(0));
            }
        };
    }
}
