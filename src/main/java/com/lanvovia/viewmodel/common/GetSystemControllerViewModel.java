/*
 * Requests the system switch state from CommonServer and hands the parsed SysControllerBean to the
 * screen's presenter. getSystemController builds the query parameters, stores a new RXSubscriber
 * tied to basePresenter in the inherited mSubscriber, and starts the call. cancelSystemController
 * unsubscribes whatever subscriber the latest getSystemController stored, so it is meant to follow
 * that call.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.SysControllerBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetSystemControllerPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：获取系统开关状态
 */
public class GetSystemControllerViewModel extends BaseViewModel<JsonResponse<SysControllerBean>> {

    private BasePresenter basePresenter;
    private GetSystemControllerPresenter presenter;
    private CommonServer mCommonServer;

    /**
     * basePresenter is handed to every subscriber this class creates. CommonServer is built from
     * the same Context that is kept in mContext.
     */
    public GetSystemControllerViewModel(Context mContext, BasePresenter basePresenter, GetSystemControllerPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getSystemController(String clientType, String channel, String sversion, String prodId){
        HashMap<String,String> params = new HashMap<>();
        params.put("clienttype",clientType);
        params.put("channel",channel);
        params.put("sversion",sversion);
        params.put("prodid",prodId);
        // Each request replaces mSubscriber, so only the most recent request can be cancelled.
        mSubscriber = getSystemControllerSub();
        mCommonServer.getSystemController(mSubscriber,params);
    }

    public void cancelSystemController(){
        mSubscriber.unsubscribe();
    }

    private Subscriber<JsonResponse<SysControllerBean>> getSystemControllerSub(){
        return new RXSubscriber<JsonResponse<SysControllerBean>,SysControllerBean>(basePresenter){
            @Override
            public void requestNext(SysControllerBean sysBannerBean) {
                // When no presenter was supplied, the bean is dropped here.
                if (presenter!=null){
                    presenter.getSystemController(sysBannerBean);
                }
            }
        };
    }

}
