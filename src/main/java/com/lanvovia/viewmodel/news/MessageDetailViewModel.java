/*
 * Fetches the detail entries of one message. getMessageDetail passes the message id as a separate
 * argument to NewsServer.getMessageDetail, together with a map holding the cached user id and the
 * paging values as strings. The subscriber hands the returned MessageDetailBean list straight to
 * the detail presenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.MessageDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.MessageDetailPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MessageDetailViewModel extends BaseViewModel<JsonResponse<List<MessageDetailBean>>> {

    /**
     * 消息详情
     */
    private MessageDetailPresenter messageDetailPresenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public MessageDetailViewModel(Context mContext, MessageDetailPresenter messageDetailPresenter,
                                  BasePresenter basePresenter) {
        this.messageDetailPresenter = messageDetailPresenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取消息详情
     */
    public void getMessageDetail(String messageId,int page_size,int page_index) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // The paging ints become strings, so size 20 and index 1 are put as "20" and "1".
        map.put("pageSize", String.valueOf(page_size));
        map.put("pageIndex", String.valueOf(page_index));
        mSubscriber = getSub();
        newsServer.getMessageDetail(messageId, mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<MessageDetailBean>>> getSub() {
        return new RXSubscriber<JsonResponse<List<MessageDetailBean>>, List<MessageDetailBean>>(basePresenter) {
            @Override
            public void requestNext(List<MessageDetailBean> list) {
                // The presenter is called without a null check, so it must be supplied before a
                // response arrives.
                messageDetailPresenter.getMessageDetail(list);
            }
        };
    }
}
