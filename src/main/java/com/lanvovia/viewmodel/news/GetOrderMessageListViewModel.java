/*
 * Fetches one page of order messages and passes the resulting OrderMessageListBean to
 * GetOrderMessageListPresenter. The caller supplies the page index and page size, which are sent
 * as Integer values rather than text. The constructor builds the NewsServer, and each request
 * installs a new RXSubscriber tied to the BasePresenter, whose requestNext forwards the bean.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.data.news.model.OrderMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.GetOrderMessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * <p>
 * 订单消息列表
 */
public class GetOrderMessageListViewModel extends BaseViewModel<JsonResponse<OrderMessageListBean>> {
    private BasePresenter basePresenter;
    private GetOrderMessageListPresenter messageListPresenter;
    private final NewsServer newsServer;

    public GetOrderMessageListViewModel(Context context, GetOrderMessageListPresenter presenter,
                                           BasePresenter mpresenter) {
        this.messageListPresenter = presenter;
        this.basePresenter = mpresenter;
        this.newsServer = new NewsServer(context);
        mContext = context;
    }

   /**
    * The values are not checked here and go to the server as given. For example, (1, 20) sends
    * page_index 1 and page_size 20.
    */
   public void getOrderMessageList(int page_index,int page_size) {
        HashMap<String, Object> map = new HashMap<>();
       map.put("page_index", page_index);
       map.put("page_size", page_size);
        mSubscriber = getSub();
        newsServer.GetOrderMessageList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<OrderMessageListBean>> getSub() {
        return new RXSubscriber<JsonResponse<OrderMessageListBean>, OrderMessageListBean>(basePresenter) {
            @Override
            public void requestNext(OrderMessageListBean data) {
                // Without a presenter the page is dropped.
                if (messageListPresenter != null) {
                    messageListPresenter.getOrderMessageList(data);
                }
            }
        };
    }

}
