/*
 * Completes a user's profile. incUpUser maps the client type, identification, deposit amount,
 * photo and address into request keys and calls UserServer.incUpQiYe. The cached my_user_id and
 * entid are added as separate arguments. The subscriber forwards the first string of the returned
 * list to IncUpdateUserPyPresenter.incUpdateUserInfo.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IncUpdateUserPyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述： 完善用户信息的ViewModel
 */
public class IncUpdateUserInfoPyViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private final UserServer mServer;
    private IncUpdateUserPyPresenter updateUserPresenter;

    /**
     * No BasePresenter is taken, and the subscriber is built with null in its place.
     */
    public IncUpdateUserInfoPyViewModel(Context mContext, IncUpdateUserPyPresenter updateUserPresenter) {
        this.mServer = new UserServer(mContext);
        this.updateUserPresenter = updateUserPresenter;
        this.mContext = mContext;
    }

    /**
     * @描述： 更新用户详细信息
     */
    public void incUpUser(String clientType, String identification, String money, String photo, String address) {

        /**
         * clientType：端口标志。1：雇主    0：劳务
         * identification：建人动态码
         * money：保证金
         * address：联系地址
         * photo：营业执照
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("clienttype", clientType);
        // The parameter named identification is sent under the key "identifyid".
        map.put("identifyid", identification);
        map.put("money", money);
        map.put("photo", photo);
        map.put("address", address);
        mSubscriber = incUpUser();
        // entid must already be cached under that key. It is read at call time, along with
        // my_user_id.
        mServer.incUpQiYe(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"),ACache.get(mContext).getAsString("entid"));

    }

    /**
     * @描述： 更新用户详细信息
     */
    private Subscriber<JsonResponse<List<String>>> incUpUser() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {
            @Override
            public void requestNext(List<String> result) {
                // Only element 0 of the list reaches the presenter.
                updateUserPresenter.incUpdateUserInfo(result.get(0));
            }
        };
    }
}
