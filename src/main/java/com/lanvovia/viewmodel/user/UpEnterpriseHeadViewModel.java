/*
 * Uploads a head image as base64 text through UserServer.upLoadHead and forwards the returned list
 * of UserUpHeadBean to UpEnterpriseHeadPresenter. It needs no cache access, because both request
 * values come from the caller. The request path is the same as UpHeadViewModel, and only the
 * presenter type differs.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserUpHeadBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpEnterpriseHeadPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpEnterpriseHeadViewModel extends BaseViewModel<JsonResponse<List<UserUpHeadBean>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpEnterpriseHeadPresenter upHeadPresenter;


    public UpEnterpriseHeadViewModel(Context mContext, BasePresenter mBasePresenter, UpEnterpriseHeadPresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
    }

    public void upHead(String base64Str, String userId) {
        HashMap params = new HashMap();
        // The keys "base64Str" and "userId" carry the arguments as given, with no null or empty
        // check.
        params.put("base64Str", base64Str);
        params.put("userId", userId);
        mSubscriber = upHead();
        // mSubscriber is set just above, so the server call receives the subscriber created for
        // this request.
        mServer.upLoadHead(mSubscriber, params);
    }

    private Subscriber<JsonResponse<List<UserUpHeadBean>>> upHead() {
        return new RXSubscriber<JsonResponse<List<UserUpHeadBean>>, List<UserUpHeadBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserUpHeadBean> upOkBeans) {
                // The full list goes to the presenter, and no element is picked here.
                upHeadPresenter.upUserHead(upOkBeans);
            }

        };
    }

}
