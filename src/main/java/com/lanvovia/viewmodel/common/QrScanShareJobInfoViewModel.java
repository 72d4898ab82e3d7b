/*
 * Fetches the shared job information for a scanned QR share key and passes the
 * QrScanShareJobInfoBean to QrScanShareJobInfoPresenter. getQrScanShareJobInfo puts the key and a
 * fixed source into the parameters, stores a new subscriber in mSubscriber, and calls
 * CommonServer. On success, the subscriber forwards the bean only when a presenter was given.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.QrScanShareJobInfoPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：获取共享信息
 */
public class QrScanShareJobInfoViewModel extends BaseViewModel<JsonResponse<QrScanShareJobInfoBean>> {

    private BasePresenter basePresenter;
    private QrScanShareJobInfoPresenter presenter;
    private CommonServer mCommonServer;

    public QrScanShareJobInfoViewModel(Context mContext, BasePresenter basePresenter, QrScanShareJobInfoPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getQrScanShareJobInfo(String sharekey){
        HashMap<String,String> params = new HashMap<>();
        // sharekey is sent exactly as the caller passes it. source is always "app" for requests
        // from this class.
        params.put("sharekey",sharekey);
        params.put("source","app");
        // A new subscriber per call replaces the previous one in mSubscriber.
        mSubscriber = getSub();
        mCommonServer.getQrScanShareJobInfo(mSubscriber,params);
    }

    private Subscriber<JsonResponse<QrScanShareJobInfoBean>> getSub(){
        return new RXSubscriber<JsonResponse<QrScanShareJobInfoBean>,QrScanShareJobInfoBean>(basePresenter){
            @Override
            public void requestNext(QrScanShareJobInfoBean response) {
                // This callback is skipped when the presenter is null, so the response goes
                // nowhere.
                if (presenter!=null){
                    presenter.getShareJobInfoDate(response);
                }
            }
        };
    }
}
