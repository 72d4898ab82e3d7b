/*
 * Fetches one user's details by id and type through UserServer, and hands the single
 * UserInfoDataPyBean result to a UserInfoPyPresenter. queryUserDetail(String, String) builds a new
 * subscriber, stores it in the inherited mSubscriber, and passes it to the server along with an
 * empty parameter map.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UserInfoPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UserInfoPyViewModel  extends BaseViewModel<JsonResponse<UserInfoDataPyBean>> {

    private final UserServer mServer;

    private UserInfoPyPresenter userInfoPresenter;

    private BasePresenter basePresenter;

    public UserInfoPyViewModel(Context mContext, UserInfoPyPresenter userInfoPresenter,  BasePresenter basePresenter) {
        this.userInfoPresenter =  userInfoPresenter;
        mServer = new UserServer(mContext);
        this.basePresenter =  basePresenter;
    }

    /**
     *
     * @param userId 被查询用户id
     * @param userType  用户类型
     */
    public void queryUserDetail(String userId ,String userType) {
        HashMap<String, String> params = new HashMap<>();
        // Overloading by parameter list picks the private no-argument queryUserDetail here, so a
        // fresh subscriber is made each time.
        mSubscriber = queryUserDetail();
        mServer.queryUserDetail(this.mSubscriber, params, userId, userType);
    }

    private Subscriber<JsonResponse<UserInfoDataPyBean>> queryUserDetail() {
        // The BasePresenter is passed to RXSubscriber here rather than null.
        return new RXSubscriber<JsonResponse<UserInfoDataPyBean>, UserInfoDataPyBean>(basePresenter) {
            public void requestNext(UserInfoDataPyBean result) {
                // The result goes to the presenter exactly as received, so userInfoPresenter must
                // be non-null by the time a response arrives.
                userInfoPresenter.userInfoData(result);
            }
        };
    }

}
