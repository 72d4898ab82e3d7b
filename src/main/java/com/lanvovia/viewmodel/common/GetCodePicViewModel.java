package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * Requests a JSON response holding a list of strings from CommonServer.getMsgPic and gives only
 * the first entry to SuccessGetPicCodePresenter. getMsgPic sends an empty map and stores the new
 * subscriber in mSubscriber. getMsgPicSubscriber builds the subscriber that picks the entry.
 */
public class GetCodePicViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    private BasePresenter basePresenter;
    private SuccessGetPicCodePresenter butPresenter;
    private CommonServer mCommonServer;

    public GetCodePicViewModel(Context mContext,BasePresenter basePresenter, SuccessGetPicCodePresenter butPresenter) {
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
    private Subscriber<JsonResponse<List<String>>> getMsgPicSubscriber() {
        // RXSubscriber receives null here rather than the stored basePresenter.
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {
            @Override
            public void requestNext(List<String> property) {
                // A null or empty list means the presenter is never called. With ["a", "b"], only
                // "a" is passed on.
                if (property != null && property.size() > 0) {
                    butPresenter.getMsgPic(property.get(0));
                }
            }
        };
    }



}
