/*
 * Fetches share data for one task and forwards it to a SharePresenter. getShareData puts the
 * caller's task id in the request map and stores a new subscriber in the inherited mSubscriber. It
 * then hands both to CommonServer.getShareData, and the reply is routed through requestNext to the
 * presenter.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import rx.Subscriber;

public class ShareViewModel extends BaseViewModel<ShareDataBean> {
    private BasePresenter basePresenter;
    private CommonServer mCommonServer;
    private SharePresenter sharePresenter;

    public ShareViewModel(Context mContext, SharePresenter sharePresenter) {
        this.sharePresenter = sharePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getShareData(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        // Only taskId is sent, with the value exactly as passed in.
        map.put("taskId", taskId);
        // Each call overwrites the subscriber left by the previous call.
        mSubscriber = shareSubscriber();
        mCommonServer.getShareData(mSubscriber, map);
    }

    private Subscriber<ShareDataBean> shareSubscriber() {
        return new RXSubscriber<ShareDataBean, ShareDataBean>(basePresenter) {
            @Override
            public void requestNext(ShareDataBean s) {
                // A null presenter means the response arrives but is ignored.
                if (sharePresenter != null) {
                    sharePresenter.onShareData(s);
                }
            }
        };
    }

}
