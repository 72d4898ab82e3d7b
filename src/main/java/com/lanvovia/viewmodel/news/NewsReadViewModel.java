/*
 * Fetches the read data for one news item by id. getNewsRead builds a parameter map from the
 * cached user id and the given id, and sends a count request through NewsServer whose result is
 * dropped. It then sends a read request with the subscriber from getSub, which passes the first
 * returned NewsOneBean to the NewsReadPresenter. That subscriber is kept in the inherited
 * mSubscriber field.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.NewsOneBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.NewsReadPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NewsReadViewModel extends BaseViewModel<JsonResponse<List<NewsOneBean>>> {

    private Context mContext;
    private final NewsServer newsServer;//这里放在final中
    private NewsReadPresenter newsPresenter;

    public NewsReadViewModel(Context context, NewsReadPresenter view) {
        newsPresenter = view;
        newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * 阅读，阅读数量
     */
    public void getNewsRead(String id) {

        // Both requests get this same map, so its userId is whatever the cache holds under
        // "my_user_id" at call time.
        HashMap<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        paramsmap.put("id", id);

        //在此处先获取参数，之后通过传参数到Server中，这边是调用，这里使用Subscriber
        mSubscriber = getSub();

        //先调用数量的接口，再调用阅读接口
        newsServer.getNewsNumber(new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {

            // This requestNext does nothing, so the count response reaches no caller.
            @Override
            public void requestNext(List<String> response) {
            }
        }, paramsmap);

        // The count call has its own subscriber; only the read response is handed to the
        // presenter as a news item.
        newsServer.getNewsRead(mSubscriber, paramsmap);

    }


    private Subscriber<JsonResponse<List<NewsOneBean>>> getSub() {

        return new RXSubscriber<JsonResponse<List<NewsOneBean>>, List<NewsOneBean>>(null) {

            @Override
            public void requestNext(List<NewsOneBean> response) {

                // An empty returned list is skipped; there is no guard on a null presenter.
                if (response.isEmpty()) {
                    return;
                }
                // Only the first element is forwarded; for a two-item list the presenter gets item
                // 0 alone.
                newsPresenter.getNewsOne(response.get(0));

            }
        };
    }


}
