/*
 * Fetches an employer's details. getEnterpriceUserDetail puts the given access token and client
 * type in a map and sends it to UserServer.getEnterpriceUserDetail. The cached my_user_id goes
 * along as a separate argument. The subscriber expects a list of UserInfoDataPyBean and passes
 * only its first entry to EnterpriseUserInfoPyPresenter.getEnterpriceUserInfo.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述： 查询雇主详细信息的ViewModel
 */
public class EnterpriceUserInfoPyViewModel extends BaseViewModel<JsonResponse<List<UserInfoDataPyBean>>> {

    private final UserServer mServer;
    private EnterpriseUserInfoPyPresenter userInfoPresenter;
    private BasePresenter basePresenter;

    public EnterpriceUserInfoPyViewModel(Context context, EnterpriseUserInfoPyPresenter userInfoPresenter, BasePresenter presenter) {
        this.userInfoPresenter = userInfoPresenter;
        mServer = new UserServer(context);
        // Stored for the ACache lookup of my_user_id when a request is made.
        this.mContext = context;
        this.basePresenter = presenter;
    }


    /**
     * @描述： 查询雇主详细信息
     */
    public void getEnterpriceUserDetail(String token, String clientType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("clienttype", clientType);
        // Recreated for each request, replacing any earlier subscriber in mSubscriber.
        mSubscriber = queryUserDetail();
        // The user id travels outside the map. It is read from the cache when the call is made,
        // not when the view model is built.
        mServer.getEnterpriceUserDetail(mSubscriber,
                map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     *描述： 查询基本企业信息
     */
    private Subscriber<JsonResponse<List<UserInfoDataPyBean>>> queryUserDetail() {
        return new RXSubscriber<JsonResponse<List<UserInfoDataPyBean>>, List<UserInfoDataPyBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserInfoDataPyBean> result) {
                // A null or empty list, or a missing presenter, produces no callback. With three
                // entries, only index 0 is delivered and the other two are dropped.
                if (userInfoPresenter != null && (result != null) && (result.size() > 0)) {
                    userInfoPresenter.getEnterpriceUserInfo(result.get(0));
                }
            }
        };
    }
}
