/*
 * Requests a message count from NewsServer and hands the first returned string to
 * NewsPresenter.getNewsNumber. getNewsNumber sends only the cached user id, while getNews adds a
 * messageType key. Both use the same getNewsNumber server call and share the subscriber built by
 * getSub. So the presenter receives both kinds of result through the same method.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.NewsPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NewsViewModel extends BaseViewModel {

    private Context mContext;
    private final NewsServer newsServer;//这里放在final中
    private NewsPresenter newsPresenter;

    public NewsViewModel(Context context, NewsPresenter view) {
        newsPresenter = view;
        newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * 获取新闻数量
     */
    public void getNewsNumber() {

        HashMap<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("userId", ACache.get(mContext).getAsString("my_user_id"));


        //在此处先获取参数，之后通过传参数到Server中，这边是调用，这里使用Subscriber
        mSubscriber = getSub();
        newsServer.getNewsNumber(mSubscriber, paramsmap);

    }


    private Subscriber<JsonResponse<List<String>>> getSub() {

        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {

            @Override
            public void requestNext(List<String> response) {

                // Forwards only element 0 of the returned list; for ["5", "3"] the presenter gets
                // "5".
                newsPresenter.getNewsNumber(response.get(0));

            }
        };
    }

    /**
     * 按消息类型获取数量
     */
    public void getNews(String messageType) {

        HashMap<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // This extra key is the only difference from getNewsNumber; the request and the result
        // path are the same.
        paramsmap.put("messageType", messageType);

        //在此处先获取参数，之后通过传参数到Server中，这边是调用，这里使用Subscriber
        mSubscriber = getSub();
        newsServer.getNewsNumber(mSubscriber, paramsmap);

    }

}
