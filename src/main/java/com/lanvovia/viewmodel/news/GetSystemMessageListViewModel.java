/*
 * Requests one page of system messages. getSystemMessageList packs the page index and size into a
 * parameter map, creates a fresh subscriber, and hands both to NewsServer. The subscriber later
 * passes the returned SystemMessageListBean to the list presenter. The base presenter goes to
 * RXSubscriber, and the server is built from the context given to the constructor.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.data.news.model.SystemMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.GetSystemMessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class GetSystemMessageListViewModel extends BaseViewModel<JsonResponse<SystemMessageListBean>> {

    /**
     * 消息列表
     */
    private GetSystemMessageListPresenter messageListPresenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public GetSystemMessageListViewModel(Context mContext, GetSystemMessageListPresenter messageListPresenter,
                                         BasePresenter basePresenter) {
        this.messageListPresenter = messageListPresenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    public void getSystemMessageList(int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The map holds Object, so both values stay boxed Integers; for example, page 1 of 20 puts
        // page_index 1 and page_size 20 into the map.
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        // Every call stores a new subscriber in mSubscriber, replacing the one from the previous
        // request.
        mSubscriber = getSub();
        newsServer.GetSystemMessageList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<SystemMessageListBean>> getSub() {
        return new RXSubscriber<JsonResponse<SystemMessageListBean>, SystemMessageListBean>(basePresenter) {
            @Override
            public void requestNext(SystemMessageListBean bean) {
                // With no list presenter set, the result is dropped instead of throwing.
                if (messageListPresenter != null) {
                    messageListPresenter.getSystemMessageList(bean);
                }
            }
        };
    }
}
