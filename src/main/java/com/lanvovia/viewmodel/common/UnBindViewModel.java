/*
 * Removes an account binding for the current user and reports success to a SuccessObjectPresenter.
 * unBind puts the cached access token and the given client and bind types in the map, then stores
 * a new subscriber in the inherited mSubscriber. It calls CommonServer.unBind with the cached user
 * id as a separate argument.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UnBindViewModel extends BaseViewModel<JsonResponse<Object>> {

    private CommonServer mCommonServer;
    private SuccessObjectPresenter butPresenter;
    private BasePresenter basePresenter;

    public UnBindViewModel(Context mContext, BasePresenter basePresenter, SuccessObjectPresenter butPresenter) {
        this.butPresenter = butPresenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void unBind(String clientType,String bindType) {
        HashMap<String, String> map = new HashMap<>();
        // Both the token and the user id are read from ACache at call time, so they reflect
        // whatever was cached last.
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
                map.put("clienttype", clientType);
        map.put("bindtype", bindType);
        mSubscriber = getUnBind();
        // The user id goes to the server as its own argument, not as a map entry.
        mCommonServer.unBind(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<Object>> getUnBind() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {
            @Override
            public void requestNext(Object s) {
                // The response body is ignored: any value that reaches requestNext is reported as
                // success with true. butPresenter is not null-checked here, so it must be
                // non-null.
                butPresenter.onSuccess(true);
            }
        };
    }
}
