/*
 * Forwards one odd-job task with an agent price spread. getOddJobSend puts the cached user id, the
 * task id and the spread into a string map, stores a fresh subscriber in the inherited mSubscriber
 * field and calls HomeServer. The response's list of OddJobMarketForwardBean then goes to the
 * market presenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddJobSendViewModel extends BaseViewModel<JsonResponse<List<OddJobMarketForwardBean>>> {
    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private OddJobMarketPresenter oddJobMarketPresenter;

    public OddJobSendViewModel(Context mContext, BasePresenter basePresenter,OddJobMarketPresenter oddJobMarketPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.oddJobMarketPresenter = oddJobMarketPresenter;
        mServer = new HomeServer(mContext);
    }

    public void getOddJobSend(String taskId, String agentPriceSpread) {
        HashMap<String,String> map = new HashMap<>();
        // The keys here are camelCase ("userId", "taskId", "agentPriceSpread"), unlike the
        // lower-case keys of the job-list request.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("taskId",taskId);
        map.put("agentPriceSpread",agentPriceSpread);
        this.mSubscriber = getListSend();
        mServer.getOddJobMarketSend(mSubscriber,map);
    }


    private Subscriber<JsonResponse<List<OddJobMarketForwardBean>>> getListSend() {
        return new RXSubscriber<JsonResponse<List<OddJobMarketForwardBean>>,List<OddJobMarketForwardBean>>(basePresenter) {
            @Override
            public void requestNext(List<OddJobMarketForwardBean> result) {
                // There is no null check here, so the market presenter passed to the constructor
                // must still be set when a response arrives.
                oddJobMarketPresenter.getOddJobMarketSend(result);
            }
        };
    }



}
