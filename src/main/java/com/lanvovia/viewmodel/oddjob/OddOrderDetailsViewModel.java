/*
 * Fetches one page of the work orders under a job for OddOrderDetailsPresenter.
 * getOddOrderDetailsList sends the cached user id, job id, page index, status and a fixed page
 * size through OddServer. The subscriber from getOddOrderDetails passes the decoded list of
 * OddOrderDetailsBean to the presenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.OddOrderDetailsPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddOrderDetailsViewModel extends BaseViewModel<JsonResponse<List<OddOrderDetailsBean>>> {

    private OddServer mOddServer;
    private OddOrderDetailsPresenter mOddOrderDetailsPresenter;
    private BasePresenter basePresenter;

    public OddOrderDetailsViewModel(Context mContext, BasePresenter basePresenter, OddOrderDetailsPresenter presenter) {
        this.mOddOrderDetailsPresenter = presenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter=basePresenter;
    }


    // 工单列表
    public void getOddOrderDetailsList(String jobid, String pageindex, String status) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the other requests in this package, no clienttype or access token is added here.
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // Pages are always ten items long, and pageindex is passed through as given, so the caller
        // chooses the page numbering.
        map.put("pageSize", "10");
        map.put("jobId", jobid);
        map.put("pageIndex", pageindex);
        map.put("status", status);
        mSubscriber = getOddOrderDetails();
        mOddServer.getOddOrderDetailsList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<OddOrderDetailsBean>>> getOddOrderDetails() {
        return new RXSubscriber<JsonResponse<List<OddOrderDetailsBean>>, List<OddOrderDetailsBean>>(basePresenter) {
            @Override
            public void requestNext(List<OddOrderDetailsBean> nextT) {
                // The presenter is called without a null check, so it must be supplied to the
                // constructor.
                mOddOrderDetailsPresenter.getOddOrderDetailsList(nextT);
            }
        };
    }


}
