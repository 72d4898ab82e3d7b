/*
 * Uploads an enterprise logo as base64 text through UserServer.UpEnterpriseHead and passes the
 * returned list of beans to the enterprise head presenter. The cached "access_token" and
 * "my_user_id" come from ACache, while the enterprise id is passed in by the caller. The
 * constructor sets the inherited mContext, which upHead needs for those lookups.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UserUpHeadPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpEnterpriseHeadPyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpEnterpriseHeadPyViewModel extends BaseViewModel<JsonResponse<List<UserUpHeadPyBean>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpEnterpriseHeadPyPresenter upHeadPresenter;

    public UpEnterpriseHeadPyViewModel(Context mContext, BasePresenter mBasePresenter, UpEnterpriseHeadPyPresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
        this.mContext = mContext;
    }

    public void upHead(String base64Str, String userId, String entId) {
        HashMap params = new HashMap();
        // The image is sent under the "logo" key.
        params.put("logo", base64Str);
        // The userId argument is sent under the "clienttype" key.
        params.put("clienttype", userId);
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = upHead();
        // The server call takes the cached user id and the caller's entId as separate arguments,
        // apart from the body parameters.
        mServer.UpEnterpriseHead(mSubscriber, params, ACache.get(mContext).getAsString("my_user_id"), entId);
    }

    private Subscriber<JsonResponse<List<UserUpHeadPyBean>>> upHead() {
        return new RXSubscriber<JsonResponse<List<UserUpHeadPyBean>>, List<UserUpHeadPyBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserUpHeadPyBean> upOkBeans) {
                // The whole list is forwarded unchanged, so an empty response reaches the
                // presenter as an empty list.
                upHeadPresenter.upUserHead(upOkBeans);
            }

        };
    }
}
