/*
 * Requests share data for the current user and hands the result to a ShareClientPresenter. The
 * constructor builds a CommonServer from the context. getShareData reads the cached user id,
 * stores a new subscriber and passes both to the server. The reply reaches the presenter through
 * requestNext.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.ShareClientPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import rx.Subscriber;

public class ShareClientViewModel extends BaseViewModel<ShareDataBean> {
    private BasePresenter basePresenter;
    private CommonServer mCommonServer;
    private ShareClientPresenter sharePresenter;

    public ShareClientViewModel(Context mContext, ShareClientPresenter sharePresenter) {
        this.sharePresenter = sharePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getShareData() {
        HashMap<String, String> map = new HashMap<>();
        // The user id is read from the ACache entry "my_user_id" through the inherited context and
        // is sent exactly as read from the cache.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // Each call replaces the inherited mSubscriber with a new subscriber, so the field always
        // refers to the most recent request.
        mSubscriber = shareSubscriber();
        mCommonServer.getShareClientData(mSubscriber, map);
    }

    private Subscriber<ShareDataBean> shareSubscriber() {
        return new RXSubscriber<ShareDataBean, ShareDataBean>(basePresenter) {
            @Override
            public void requestNext(ShareDataBean s) {
                // When the presenter is null, the response is received but dropped.
                if (sharePresenter != null) {
                    sharePresenter.onShareData(s);
                }
            }
        };
    }

}
