/*
 * Requests the message item list. getMessageItemList passes a new subscriber to
 * NewsServer.getMessageItemList with no parameter map. The subscriber forwards the
 * MessageItemListBean result to the presenter when one is set. The base presenter given to the
 * constructor is handed to RXSubscriber.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.MessageItemListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.GetMessageItemPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MessageItemListViewModel extends BaseViewModel<JsonResponse<MessageItemListBean>> {

    /**
     * 消息列表
     */
    private GetMessageItemPresenter messageListPresenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public MessageItemListViewModel(Context mContext, GetMessageItemPresenter messageListPresenter,
                                    BasePresenter basePresenter) {
        this.messageListPresenter = messageListPresenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取消息队列
     */
    public void getMessageItemList() {
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = ACache.get(mContext).getAsString("my_user_id");
        // The subscriber goes straight into the server call and is not kept in mSubscriber.
        newsServer.getMessageItemList(getSub());
    }

    private Subscriber<JsonResponse<MessageItemListBean>> getSub() {
        // requestNext receives the unwrapped MessageItemListBean, the second type argument of
        // RXSubscriber.
        return new RXSubscriber<JsonResponse<MessageItemListBean>, MessageItemListBean>(basePresenter) {
            @Override
            public void requestNext(MessageItemListBean result) {
                // Without a presenter the result is dropped instead of causing a
                // NullPointerException.
                if (messageListPresenter != null) {
                    messageListPresenter.getMessageItem(result);
                }
            }
        };
    }
}
