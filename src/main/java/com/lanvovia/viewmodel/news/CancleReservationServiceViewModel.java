/*
 * Sends a cancel-reservation request through NewsServer for one message index and hands the
 * server's string payload to CancleReservationServicePresenter. The constructor builds the
 * NewsServer and keeps both presenters. The BasePresenter is given to RXSubscriber, whose
 * requestNext receives the String payload.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.CancleReservationServicePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * <p>
 * 取消预约
 */
public class CancleReservationServiceViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private CancleReservationServicePresenter presenter;
    private final NewsServer newsServer;

    public CancleReservationServiceViewModel(Context context, BasePresenter presenter,
                                             CancleReservationServicePresenter servicepresenter) {
        this.presenter = servicepresenter;
        this.basePresenter = presenter;
        this.newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * Sends an empty parameter map, with the message index passed as its own argument. Each call
     * replaces mSubscriber with a fresh subscriber.
     */
    public void goToCancleReservationService(String msgIdx) {
        HashMap<String, String> map = new HashMap<>();
        mSubscriber = getSub();
        newsServer.goToCancleReservationService(mSubscriber, map, msgIdx);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String data) {
                // With no result presenter the reply is dropped, so the view model also works
                // without one.
                if (presenter != null) {
                    presenter.goToCancleReservationService(data);
                }
            }
        };
    }

}
