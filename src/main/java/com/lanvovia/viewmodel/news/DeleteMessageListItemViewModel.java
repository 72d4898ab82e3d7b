/*
 * Asks the server to delete message-list entries of one type and reports the string reply to
 * MessageItemDeletePresenter. The constructor takes the result presenter first and the
 * BasePresenter second, the reverse of the reservation view models. The request map carries only
 * msg_type, and NewsServer receives a fresh RXSubscriber built on the BasePresenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.MessageItemDeletePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * <p>
 * 删除消息列表项的接口
 */
public class DeleteMessageListItemViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private MessageItemDeletePresenter messageListPresenter;
    private final NewsServer newsServer;

    public DeleteMessageListItemViewModel(Context context, MessageItemDeletePresenter presenter,
                              BasePresenter mpresenter) {
        this.messageListPresenter = presenter;
        this.basePresenter = mpresenter;
        this.newsServer = new NewsServer(context);
        mContext = context;
    }

   /**
    * msg_type is boxed into the Object map as an Integer rather than as text. Each call stores a
    * new subscriber in mSubscriber before sending.
    */
   public void DeleteMessageListitem(int msg_type) {
        HashMap<String, Object> map = new HashMap<>();
       map.put("msg_type", msg_type);
        mSubscriber = getSub();
        newsServer.DeleteMessageListItem(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>,String>(basePresenter) {
            @Override
            public void requestNext(String data) {
                // If no delete presenter was given, the reply is ignored.
                if (messageListPresenter != null) {
                    messageListPresenter.messageDelete(data);
                }
            }
        };
    }

}
