/*
 * Fetches the detailed service information behind a scanned QR share key and passes the
 * QrScanShareServiceBean to QrScanShareServicePresenter. getQrScanShareService sends the key with
 * a fixed source, stores a new subscriber in mSubscriber, and calls
 * CommonServer.getQrScanShareService. On success, the bean is forwarded only when a presenter
 * exists.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.QrScanShareServicePresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：获取共享具体信息
 */
public class QrScanShareServiceViewModel extends BaseViewModel<JsonResponse<QrScanShareServiceBean>> {

    private BasePresenter basePresenter;
    private QrScanShareServicePresenter presenter;
    private CommonServer mCommonServer;

    public QrScanShareServiceViewModel(Context mContext, BasePresenter basePresenter, QrScanShareServicePresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getQrScanShareService(String sharekey){
        HashMap<String,String> params = new HashMap<>();
        // sharekey is passed through unchanged. source is fixed to "app" for every request made
        // here.
        params.put("sharekey",sharekey);
        params.put("source","app");
        // mSubscriber always holds the subscriber of the latest request.
        mSubscriber = getSub();
        mCommonServer.getQrScanShareService(mSubscriber,params);
    }

    private Subscriber<JsonResponse<QrScanShareServiceBean>> getSub(){
        return new RXSubscriber<JsonResponse<QrScanShareServiceBean>,QrScanShareServiceBean>(basePresenter){
            @Override
            public void requestNext(QrScanShareServiceBean response) {
                // With a null presenter, the successful response is discarded.
                if (presenter!=null){
                    presenter.getShareServiceDate(response);
                }
            }
        };
    }
}
