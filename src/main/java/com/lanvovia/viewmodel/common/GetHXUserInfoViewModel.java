/*
 * Looks up user information for a batch of users through CommonServer.getHXUserInfoForId and hands
 * the single resulting GetUserInfoForIDBean to GetHXUserInfoPresenter. getHXUserInfo puts the
 * whole request list into the map, stores a new subscriber in mSubscriber and starts the call.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.GetUserInfoForIDBean;
import com.lanvovia.data.common.model.GetUserInfoForIDRequestBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetHXUserInfoPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class GetHXUserInfoViewModel extends BaseViewModel<JsonResponse<GetUserInfoForIDBean>>{

    private GetHXUserInfoPresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;

    public GetHXUserInfoViewModel(Context mContext, BasePresenter basePresenter, GetHXUserInfoPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    public void getHXUserInfo(List<GetUserInfoForIDRequestBean> list) {
        // Object values let the list go into the map as one entry instead of being flattened into
        // strings.
        HashMap<String, Object> requestdMap = new HashMap<>();
        // The whole list travels under one key, and the response is a single bean for the batch,
        // not one callback per user.
        requestdMap.put("users", list);
        mSubscriber = getSub();
        mCommonServer.getHXUserInfoForId(mSubscriber, requestdMap);
    }
    private Subscriber<JsonResponse<GetUserInfoForIDBean>> getSub() {
        return new RXSubscriber<JsonResponse<GetUserInfoForIDBean>, GetUserInfoForIDBean>(basePresenter) {
            @Override
            public void requestNext(GetUserInfoForIDBean property) {
                // When no presenter was supplied, the user information is dropped.
                if (presenter != null) {
                    presenter.getHXUserInfo(property);
                }
            }
        };
    }
}
