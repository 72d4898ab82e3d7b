/*
 * Uploads a user's head image as base64 text through UserServer.upLoadHead and hands the returned
 * list of UserUpHeadBean to UpHeadPresenter. Both request values come straight from the caller, so
 * no cached state is read. The subscriber built in upHead links the server call back to the shared
 * BasePresenter and to the head presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserUpHeadBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpHeadPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpHeadViewModel extends BaseViewModel<JsonResponse<List<UserUpHeadBean>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpHeadPresenter upHeadPresenter;


    public UpHeadViewModel(Context mContext, BasePresenter mBasePresenter, UpHeadPresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
    }

    public void upHead(String base64Str, String userId) {
        HashMap params = new HashMap();
        // The arguments are put into the map as received, so null values are sent as given.
        params.put("base64Str", base64Str);
        params.put("userId", userId);
        mSubscriber = upHead();
        // It uses the same server endpoint as UpEnterpriseHeadViewModel and sends the same
        // parameter keys.
        mServer.upLoadHead(mSubscriber, params);
    }

    private Subscriber<JsonResponse<List<UserUpHeadBean>>> upHead() {
        return new RXSubscriber<JsonResponse<List<UserUpHeadBean>>, List<UserUpHeadBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserUpHeadBean> upOkBeans) {
                // The entire list is forwarded, including an empty one.
                upHeadPresenter.upUserHead(upOkBeans);
            }

        };
    }

}
