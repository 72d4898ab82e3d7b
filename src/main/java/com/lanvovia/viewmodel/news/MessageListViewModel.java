/*
 * Fetches messages filtered by read state, type and a time bound. getMessageList fills a string
 * map with the cached user id and the caller's filters. It then passes the map with a fresh
 * subscriber to NewsServer.getMessageListData. The subscriber hands the MessageListBean list to
 * the list presenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.MessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.MessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MessageListViewModel extends BaseViewModel<JsonResponse<List<MessageListBean>>> {

    /**
     * 消息列表
     */
    private MessageListPresenter messageListPresenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public MessageListViewModel(Context mContext, MessageListPresenter messageListPresenter,
                                BasePresenter basePresenter) {
        this.messageListPresenter = messageListPresenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取消息队列
     */
    public void getMessageList(String isRead, int logoCount, String minTime, String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("isRead", isRead);
        // logoCount is the only numeric filter and is sent as text, so 5 becomes "5". The other
        // filters go in as given, including null.
        map.put("logoCount", String.valueOf(logoCount));
        map.put("minTime", minTime);
        map.put("type", type);
        // Putting userId again writes the same cached value under the same key, so the map still
        // holds five entries.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // A fresh subscriber replaces whatever mSubscriber held before.
        mSubscriber = getSub();
        newsServer.getMessageListData(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<MessageListBean>>> getSub() {
        return new RXSubscriber<JsonResponse<List<MessageListBean>>, List<MessageListBean>>(basePresenter) {
            @Override
            public void requestNext(List<MessageListBean> list) {
                // There is no null check, so a list presenter must be supplied to the constructor.
                messageListPresenter.getMessageList(list);
            }
        };
    }
}
