/*
 * Sends a grab request for one task through OddServer with the task id and the user id cached
 * under my_user_id. The subscriber is stored in mSubscriber before the call starts. When an answer
 * is delivered, requestNext reports true to GrabSingleOrderPresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.GrabSingleOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 抢单
 * A successful answer is reported to the presenter as true; a failure reaches the screen through
 * the BasePresenter's requestError.
 */
public class GrabSingleOrderViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private GrabSingleOrderPresenter presenter;

    public GrabSingleOrderViewModel(Context context, BasePresenter basePresenter, GrabSingleOrderPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void grabSingleOrder(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // A new subscriber per call replaces the previous one in mSubscriber.
        mSubscriber = getGrabSub();
        mOddServer.grabSingleOrder(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getGrabSub() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> result) {
                // The returned list is never read; reaching requestNext at all counts as success,
                // even if the list is empty or null. The presenter is not null-checked here.
                presenter.onGrabSingleOrderSuccess(true);
            }
        };
    }
}
