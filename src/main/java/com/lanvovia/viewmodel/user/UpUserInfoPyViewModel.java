/*
 * Updates a personal user's profile by nesting the profile fields in one JSON string and posting
 * it with the access token through UserServer.upUserInfo. The user id for the request is read from
 * the ACache key "my_user_id", so the constructor must set mContext first. The string result of
 * the request is passed unchanged to UpUserInfoPyPresenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpUserInfoPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpUserInfoPyViewModel extends BaseViewModel<JsonResponse<String>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpUserInfoPyPresenter upUserInfoPresenter;

    public UpUserInfoPyViewModel(Context mContext, BasePresenter mBasePresenter, UpUserInfoPyPresenter upUserPresent) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.mContext = mContext;
        this.upUserInfoPresenter = upUserPresent;
    }

    public void upUserInfo(String avatarpath, String nickname, String trueName, String height, String weight,
                           String city, String username, String email, String qqnum, String usign, String educational,
                           String access_token) {
        HashMap params = new HashMap();
        // The profile fields go into a separate map so they can be sent as a single serialized
        // "userinfo" value rather than as top-level parameters.
        HashMap userInfo = new HashMap();
        userInfo.put("avatarpath", avatarpath);
        userInfo.put("nickname", nickname);
        // Several arguments are sent under different keys: trueName becomes "name", username
        // becomes "identity", qqnum becomes "qqcode", usign becomes "signature" and educational
        // becomes "education".
        userInfo.put("name", trueName);
        userInfo.put("height", height);
        userInfo.put("weight", weight);
        userInfo.put("city", city);
        userInfo.put("identity", username);
        userInfo.put("email", email);
        userInfo.put("qqcode", qqnum);
        userInfo.put("signature", usign);
        userInfo.put("education", educational);
        // The token comes from the caller here, while the user id below comes from the cache.
        params.put("access_token", access_token);
        // fastjson turns the nested map into one string. For example, a map holding nickname "a"
        // becomes {"nickname":"a"}. Null values are left out by fastjson's default serializer
        // settings.
        params.put("userinfo", JSON.toJSONString(userInfo));
        mSubscriber = upUserInfo();
        mServer.upUserInfo(mSubscriber, params, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<String>> upUserInfo() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String upOkBeans) {
                // The raw string payload goes to the presenter without parsing.
                upUserInfoPresenter.upUserInfo(upOkBeans);
            }

        };
    }

}
