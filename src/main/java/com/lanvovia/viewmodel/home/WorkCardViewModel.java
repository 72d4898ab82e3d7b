/*
 * Fetches the work card of one task through HomeServer, using the task id and the user id cached
 * under my_user_id, and hands the unwrapped list to WorkCardPresenter. The subscriber is typed on
 * the JsonResponse envelope, while requestNext receives the inner List<WorkCardBean>.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.WorkCardPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 用工卡片
 * Loads the work card of one published job, which the edit screen is opened with.
 */
public class WorkCardViewModel extends BaseViewModel<JsonResponse<List<WorkCardBean>>> {

    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private WorkCardPresenter presenter;

    public WorkCardViewModel(Context mContext, BasePresenter basePresenter, WorkCardPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        this.mServer = new HomeServer(mContext);
        this.mContext = mContext;
    }

    public void getCardData(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        // Read from the cache on every call, so it follows the user currently cached.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // Replaces any earlier subscriber in mSubscriber before the new request starts.
        mSubscriber = getCardSubscriber();
        mServer.getWorkCard(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<WorkCardBean>>> getCardSubscriber() {
        return new RXSubscriber<JsonResponse<List<WorkCardBean>>, List<WorkCardBean>>(basePresenter) {
            @Override
            public void requestNext(List<WorkCardBean> list) {
                // Passed on without a null check, so the presenter given to the constructor must
                // not be null.
                presenter.getCard(list);
            }
        };
    }
}
