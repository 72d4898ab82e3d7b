/*
 * Asks CommonServer for another user's phone information, identified by user id and client type,
 * and passes the GetPhoneByUserIdBean to GetPhoneByUserIdPresenter. getPhoneByUserId combines the
 * target user with the cached access token and stores a new subscriber in mSubscriber. It then
 * starts the call with the cached my_user_id.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class GetPhoneByUserIdViewModel extends BaseViewModel<JsonResponse<GetPhoneByUserIdBean>> {

    private GetPhoneByUserIdPresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;

    public GetPhoneByUserIdViewModel(Context mContext, BasePresenter basePresenter, GetPhoneByUserIdPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    public void getPhoneByUserId(String userId,String clientType) {
        HashMap<String, String> requestdMap = new HashMap<>();
        //被获取人的用户id
        requestdMap.put("touserid", userId);
        //被获取人的用户类型 1-企业 ,0-个人
        requestdMap.put("toclienttype", clientType);
        // The token is read from ACache on each call, so a token replaced between calls is picked
        // up.
        requestdMap.put("access_token",ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSubscriber();
        // The caller's own id goes as a separate argument, while the target's id travels in the
        // map as touserid.
        mCommonServer.getPhoneByUserId(mSubscriber, requestdMap,ACache.get(mContext).getAsString("my_user_id"));
    }
    private Subscriber<JsonResponse<GetPhoneByUserIdBean>> getSubscriber() {
        return new RXSubscriber<JsonResponse<GetPhoneByUserIdBean>, GetPhoneByUserIdBean>(basePresenter) {
            @Override
            public void requestNext(GetPhoneByUserIdBean property) {
                // When no presenter was supplied, the phone information is dropped.
                if (presenter != null) {
                    presenter.getPhoneByUserId(property);
                }
            }
        };
    }

}
