/*
 * Sends a share request for one service through HomeServer and hands the returned list of
 * ServiceShareBean to a ShareServicePresenter. shareService builds the parameter map and a fresh
 * subscriber on each call, and that subscriber's callbacks report either the results or the error
 * message back to the presenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.ServiceShareBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.ShareServicePresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ServiceShareViewModel extends BaseViewModel {

    private final HomeServer mHomeServer;
    private ShareServicePresenter mShareServicePresenter;

    public ServiceShareViewModel(Context context, ShareServicePresenter sharePresenter) {
        mContext = context;
        mShareServicePresenter = sharePresenter;
        mHomeServer = new HomeServer(mContext);
    }

    /**
     * 分享服务
     * @param serviceId
     */
    public void shareService(String serviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", serviceId);
        // A new subscriber is created for each call and stored in the inherited mSubscriber field
        // before the request starts.
        mSubscriber = getSub();
        mHomeServer.shareService(mSubscriber, map);
    }
    private Subscriber<JsonResponse<List<ServiceShareBean>>> getSub() {
        return new RXSubscriber<JsonResponse<List<ServiceShareBean>>, List<ServiceShareBean>>(null) {
            @Override
            public void requestNext(List<ServiceShareBean> bean) {
                // An empty result list is dropped, so the presenter hears nothing for it; a null
                // presenter also drops the result.
                if (mShareServicePresenter != null && bean.size() > 0) {
                    mShareServicePresenter.shareService(bean);
                }
            }
            @Override
            public void onError(Throwable e) {
                // Only the exception's message is forwarded, and Throwable.getMessage may return
                // null.
                if (mShareServicePresenter != null) {
                    mShareServicePresenter.error(e.getMessage());
                }
            }
        };
    }
}
