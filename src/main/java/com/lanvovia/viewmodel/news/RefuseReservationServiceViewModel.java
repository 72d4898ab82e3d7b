/*
 * Sends a refuse request for one reservation service. goToRefuseReservationService passes
 * NewsServer an empty parameter map with the id as a separate argument. The subscriber forwards
 * the returned string to the presenter when one is present.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.RefuseReservationServicePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 拒绝预约服务
 */
public class RefuseReservationServiceViewModel extends BaseViewModel<JsonResponse<String>> {

    private final NewsServer newsServer;
    private BasePresenter basePresenter;
    private RefuseReservationServicePresenter presenter;

    public RefuseReservationServiceViewModel(Context context, BasePresenter basePresenter, RefuseReservationServicePresenter view) {

        presenter = view;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * 拒绝预约服务
     */
    public void goToRefuseReservationService(String id) {
        // The map stays empty; the id travels as its own argument, not as a map entry.
        HashMap<String, String> paramsmap = new HashMap<>();
        mSubscriber = getMessageRefuseSub();
        newsServer.goToRefuseReservationService(mSubscriber, paramsmap,id);
    }

    private Subscriber<JsonResponse<String>> getMessageRefuseSub() {
        // requestNext takes the second type argument, String, not the JsonResponse type that the
        // server call is typed with.
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String response) {

                // With a null presenter the result is dropped without notice.
                if (presenter != null) {
                    presenter.goToRefuseReservationService(response);
                }
            }
        };
    }

}
