/*
 * Holds an EnterpriseUserInfoPresenter. In getEnterpriceUserDetail it puts the user id into a map
 * and creates a subscriber that delivers the first UserInfoDataBean of a list response to that
 * presenter. The subscriber is built with a null base presenter, while the Py variant passes one
 * in.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserInfoDataBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述： 查询雇主详细信息的ViewModel
 */
public class EnterpriceUserInfoViewModel extends BaseViewModel<JsonResponse<List<UserInfoDataBean>>> {

    private final UserServer mServer;
    private EnterpriseUserInfoPresenter userInfoPresenter;

    public EnterpriceUserInfoViewModel(Context context, EnterpriseUserInfoPresenter userInfoPresenter) {
        this.userInfoPresenter = userInfoPresenter;
        mServer = new UserServer(context);
    }


    /**
     * @描述： 查询雇主详细信息
     */
    public void getEnterpriceUserDetail(String userId) {
        HashMap<String, String> map = new HashMap<>();
        // The key is "userId" in camel case, not the lower-case "userid" used by the password and
        // face requests in this package.
        map.put("userId", userId);
        mSubscriber = queryUserDetail();
    }

    /**
     * @描述： 查询基本企业信息
     */
    private Subscriber<JsonResponse<List<UserInfoDataBean>>> queryUserDetail() {
        return new RXSubscriber<JsonResponse<List<UserInfoDataBean>>, List<UserInfoDataBean>>(null) {
            @Override
            public void requestNext(List<UserInfoDataBean> result) {
                // Null or empty results and a null presenter all skip the callback; only element 0
                // is forwarded.
                if (userInfoPresenter != null && (result != null) && (result.size() > 0)) {
                    userInfoPresenter.getEnterpriceUserInfo(result.get(0));
                }
            }
        };
    }
}
