/*
 * Loads two independent pieces of data from CommonServer, each with an empty parameter map, and
 * delivers both to the same GetSystemBannerPresenter. getSystemBanner fetches a SysBannerBean and
 * getSystemLable fetches a SysHomeLableBean. Neither method depends on the other, and each builds
 * its own subscriber.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.SysBannerBean;
import com.lanvovia.data.common.model.SysHomeLableBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetSystemBannerPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * The class type argument names only the banner response; the label request uses its own
 * subscriber type.
 */
public class GetSystemBannerViewModel extends BaseViewModel<JsonResponse<SysBannerBean>> {

    private GetSystemBannerPresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;

    public GetSystemBannerViewModel(Context mContext, BasePresenter basePresenter, GetSystemBannerPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    public void getSystemBanner() {
        HashMap<String, String> requestdMap = new HashMap<>();
        mSubscriber = getSystemBannerSub();
        mCommonServer.getSystemBanner(mSubscriber,requestdMap);
    }

    public void getSystemLable() {
        HashMap<String, String> requestdMap = new HashMap<>();
        // The label subscriber is passed straight to the server and is not kept in mSubscriber.
        mCommonServer.getSystemLable(getSystemLableSub(),requestdMap);
    }


    private Subscriber<JsonResponse<SysBannerBean>> getSystemBannerSub() {
        return new RXSubscriber<JsonResponse<SysBannerBean>, SysBannerBean>(basePresenter) {
            @Override
            public void requestNext(SysBannerBean property) {
                // When no presenter was supplied, the banner result is dropped.
                if (presenter != null) {
                    presenter.getSystemBanner(property);
                }
            }
        };
    }

    private Subscriber<JsonResponse<SysHomeLableBean>> getSystemLableSub() {
        return new RXSubscriber<JsonResponse<SysHomeLableBean>, SysHomeLableBean>(basePresenter) {
            @Override
            public void requestNext(SysHomeLableBean property) {
                // When no presenter was supplied, the label result is dropped.
                if (presenter != null) {
                    presenter.getSystemLable(property);
                }
            }
        };
    }
}
