/*
 * Requests deletion of the reservation named by a message index, telling the server which side is
 * deleting, and passes the string reply to DeleteReservationServicePresenter. The constructor
 * takes the BasePresenter first and the result presenter second, the reverse of the message-list
 * view models. Replies arrive through an RXSubscriber built on the BasePresenter.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.DeleteReservationServicePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * <p>
 * 删除预约
 */
public class DeleteReservationServiceViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private DeleteReservationServicePresenter presenter;
    private final NewsServer newsServer;

    public DeleteReservationServiceViewModel(Context context, BasePresenter presenter,
                                             DeleteReservationServicePresenter servicepresenter) {
        this.presenter = servicepresenter;
        this.basePresenter = presenter;
        this.newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * delete_role goes into the parameter map while msgIdx is passed to NewsServer separately. A
     * null delete_role is stored in the HashMap as is.
     */
    public void goToDeleteReservationService(String msgIdx, String delete_role) {
        HashMap<String, String> map = new HashMap<>();
        map.put("delete_role", delete_role);
        mSubscriber = getSub();
        newsServer.goToDeleteReservationService(mSubscriber, map, msgIdx);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String data) {
                // Skipped when no result presenter was supplied.
                if (presenter != null) {
                    presenter.goToDeleteReservationService(data);
                }
            }
        };
    }

}
