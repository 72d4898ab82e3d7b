/*
 * Fetches refusal-reason data for the cached user and passes it, with the caller's id, to an
 * RmRefusePresenter. getRmRefuseReson sends only the access token in the map, plus the cached user
 * id as a separate argument. The id parameter never goes into the request; the subscriber captures
 * it and hands it back alongside the reply.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.RmRefuseBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.RmRefusePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RmRefuseResonViewModel extends BaseViewModel<JsonResponse<String>> {
    private final OddServer oddServer;
    private RmRefusePresenter rmRefusePresenter;
    private BasePresenter basePresenter;

    public RmRefuseResonViewModel(Context context, BasePresenter basePresenter, RmRefusePresenter rmRefusePresenter) {
        this.rmRefusePresenter = rmRefusePresenter;
        this.basePresenter = basePresenter;
        oddServer = new OddServer(context);
        this.mContext = context;

    }

    public void getRmRefuseReson(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The subscriber goes straight to OddServer and is not stored in mSubscriber.
        oddServer.getRmRefuseReson(getResonSub(id), map, ACache.get(mContext).getAsString("my_user_id"));

    }

    private Subscriber<JsonResponse<RmRefuseBean>> getResonSub(String id) {
        return new RXSubscriber<JsonResponse<RmRefuseBean>, RmRefuseBean>(basePresenter) {
            @Override
            public void requestNext(RmRefuseBean dataBean) {
                // With no presenter the reply is dropped silently.
                if (rmRefusePresenter != null) {

                    rmRefusePresenter.refuseReson(dataBean, id);
                }
            }
        };

    }
}
