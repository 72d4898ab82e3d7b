/*
 * Fetches the system loading information through CommonServer.getSystemLoading and forwards the
 * SysLoadingBean to GetSystemLoadingPresenter. getSystemBanner sends an empty parameter map,
 * stores a new subscriber in mSubscriber, and starts the request. The subscriber's success
 * callback is the only path by which data reaches the presenter.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.SysLoadingBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetSystemLoadingPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：获取系统loading信息
 */
public class GetSystemLoadingViewModel extends BaseViewModel<JsonResponse<SysLoadingBean>> {

    private BasePresenter basePresenter;
    private GetSystemLoadingPresenter presenter;
    private CommonServer mCommonServer;

    public GetSystemLoadingViewModel(Context mContext, BasePresenter basePresenter, GetSystemLoadingPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getSystemBanner(){
        // The map stays empty because this request adds no query parameters of its own.
        HashMap<String,String> params = new HashMap<>();
        // Each call overwrites mSubscriber with a new subscriber tied to basePresenter.
        mSubscriber = getSystemBannerSub();
        mCommonServer.getSystemLoading(mSubscriber,params);
    }

    private Subscriber<JsonResponse<SysLoadingBean>> getSystemBannerSub(){
        return new RXSubscriber<JsonResponse<SysLoadingBean>,SysLoadingBean>(basePresenter){
            @Override
            public void requestNext(SysLoadingBean sysLoadingBean) {
                // A null presenter means the loaded bean is dropped.
                if (presenter!=null){
                    presenter.getSystemLoading(sysLoadingBean);
                }
            }
        };
    }

}
