/*
 * Fetches a reply string from CommonServer.getHXReply and forwards it to GetHXReplyPresenter.
 * getHXReply builds a one-entry request and stores the subscriber from getSub in mSubscriber. It
 * then starts the call, and the subscriber hands the string on.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetHXReplyPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class GetHXReplyViewModel extends BaseViewModel<JsonResponse<String>> {

    private GetHXReplyPresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;

    public GetHXReplyViewModel(Context mContext, BasePresenter basePresenter, GetHXReplyPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    public void getHXReply() {
        // The map holds Object values, so role_type is sent as the Integer 2 rather than a string.
        HashMap<String, Object> requestdMap = new HashMap<>();
        requestdMap.put("role_type", 2);
        mSubscriber = getSub();
        mCommonServer.getHXReply(mSubscriber, requestdMap);
    }
    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String property) {
                // When no presenter was supplied, the reply string is dropped.
                if (presenter != null) {
                    presenter.getHXReply(property);
                }
            }
        };
    }
}
