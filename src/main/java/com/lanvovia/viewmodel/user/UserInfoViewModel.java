/*
 * Holds a UserInfoPresenter and prepares a user-detail query from a user id and x/y coordinates.
 * queryUserDetail(String, double, double) fills a parameter map and stores a new subscriber in the
 * inherited mSubscriber. When that subscriber receives a list, it passes only the first
 * UserInfoDataBean to the presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserInfoDataBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 获取用户详情viewModel
 */
public class UserInfoViewModel extends BaseViewModel<JsonResponse<List<UserInfoDataBean>>> {

    private final UserServer mServer;

    private UserInfoPresenter userInfoPresenter;

    public UserInfoViewModel(Context mContext, UserInfoPresenter userInfoPresenter) {
        this.userInfoPresenter =  userInfoPresenter;
        // The Context is used only to build the UserServer; unlike UserCountViewModel, this class
        // does not keep it in mContext.
        mServer = new UserServer(mContext);
    }

    /**
     *
     * @param userId 被查询用户id
     * @param xCoordinate x轴坐标
     * @param yCoordinate y轴坐标
     */
    public void queryUserDetail(String userId, double xCoordinate, double yCoordinate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Coordinates are sent as Java's double text, so 116.4 becomes "116.4" and 30.0 becomes
        // "30.0".
        params.put("xCoordinate",String.valueOf(xCoordinate));
        params.put("yCoordinate", String.valueOf(yCoordinate));
        // The private no-argument overload is the one called here, so each call produces a fresh
        // subscriber.
        mSubscriber = queryUserDetail();
    }

    private Subscriber<JsonResponse<List<UserInfoDataBean>>> queryUserDetail() {
        return new RXSubscriber<JsonResponse<List<UserInfoDataBean>>, List<UserInfoDataBean>>(null) {
            public void requestNext(List<UserInfoDataBean> result) {

                // A null presenter, or a null or empty list, skips the callback; otherwise only
                // index 0 is delivered.
                if(userInfoPresenter != null && (result != null && result.size() > 0)) {
                    userInfoPresenter.userInfoData(result.get(0));
                }
            }
        };
    }

}
