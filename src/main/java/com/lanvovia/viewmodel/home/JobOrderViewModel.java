/*
 * Requests the job orders of one employee and passes the returned list to a JobOrderPresenter.
 * jobOrder builds string parameters from the given id and the cached user id, creates a fresh
 * subscriber with getSub, stores it in the inherited mSubscriber and hands both to
 * HomeServer.jobOrderNum. The subscriber passes a non-null list to jobOrderList and an error's
 * message to error, so the presenter must be set before any response arrives.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.JobOrdersInfo;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.JobOrderPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class JobOrderViewModel extends BaseViewModel {

    private final HomeServer mHomeServer;
    private JobOrderPresenter mJobOrderPresenter;

    public JobOrderViewModel(Context mContext, JobOrderPresenter jobOrderPresenter) {
        mJobOrderPresenter = jobOrderPresenter;
        this.mContext = mContext;
        this.mHomeServer = new HomeServer(this.mContext);

    }


    /**
     * Each call builds a new map and replaces mSubscriber. Page size is fixed at "1000" and status
     * at "0", so a single request asks for up to 1000 orders with status 0.
     */
    public void jobOrder(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("employeeId", id);
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("minId", "");
        map.put("pageSize", "1000");
        map.put("status", "0");

        mSubscriber = getSub();
        mHomeServer.jobOrderNum(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<JobOrdersInfo>>> getSub() {
        // The other view models here pass their BasePresenter at this point; this one passes null,
        // so results and errors reach mJobOrderPresenter through the overrides below.
        return new RXSubscriber<JsonResponse<List<JobOrdersInfo>>, List<JobOrdersInfo>>(null) {

            @Override
            public void requestNext(List<JobOrdersInfo> result) {
                // A null list is dropped without telling the presenter.
                if (result == null)
                    return;
                mJobOrderPresenter.jobOrderList(result);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first. The presenter then gets only the message text,
                // which Throwable.getMessage returns as null for exceptions built without one.
                super.onError(e);
                mJobOrderPresenter.error(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        };
    }

}
