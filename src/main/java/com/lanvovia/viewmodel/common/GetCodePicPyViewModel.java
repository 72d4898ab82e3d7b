/*
 * Requests an image from CommonServer.getMsgPic with an empty parameter map and passes the
 * resulting Bitmap to SuccessGetPicCodePyPresenter. getMsgPic stores a new subscriber in
 * mSubscriber before starting the call. The subscriber uses Bitmap as both the response type and
 * the payload type, so no JSON envelope is involved.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import rx.Subscriber;

public class GetCodePicPyViewModel extends BaseViewModel<Bitmap> {
    private BasePresenter basePresenter;
    private SuccessGetPicCodePyPresenter butPresenter;
    private CommonServer mCommonServer;

    public GetCodePicPyViewModel(Context mContext,BasePresenter basePresenter, SuccessGetPicCodePyPresenter butPresenter) {
        this.butPresenter = butPresenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;

    }

    public void getMsgPic () {
        HashMap<String,String> requestdMap =  new HashMap<>();
        mSubscriber = getMsgPicSubscriber();
        mCommonServer.getMsgPic(mSubscriber,requestdMap   );
    }
    private Subscriber<Bitmap> getMsgPicSubscriber() {
        // RXSubscriber receives null here instead of the stored basePresenter, so basePresenter
        // plays no part in this request.
        return new RXSubscriber<Bitmap, Bitmap>(null) {
            @Override
            public void requestNext(Bitmap property) {
                // butPresenter is not null-checked, so it must be supplied to the constructor.
                butPresenter.getMsgPic(property);
            }
        };
    }



}
