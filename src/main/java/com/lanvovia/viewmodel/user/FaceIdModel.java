/*
 * Submits a photo for real-name verification. getFaceid builds a map with the photo, the cached
 * access_token and my_user_id, and a clienttype taken from the cached user_role. It then calls
 * UserServer.getFaceId, passing my_user_id again as a separate argument. The subscriber turns the
 * object it receives into a boolean for FaceIdPresenter.getsucessFace, true only for the exact
 * text "SUCCESS".
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.AuthBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.FaceIdPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description：实名认证的ViewModel
 */
public class FaceIdModel extends BaseViewModel {
    private final UserServer mServer;
    private FaceIdPresenter faceIdPresenter;
    private BasePresenter basePresenter;

    public FaceIdModel(Context mContext, BasePresenter basePresenter, FaceIdPresenter faceIdPresenter) {
        this.basePresenter = basePresenter;
        mServer = new UserServer(mContext);
        this.faceIdPresenter = faceIdPresenter;
        this.mContext = mContext;
    }

    /**
     * description:  获取检测结果
     * param [photo]
     */
    public void getFaceid(String photo) {
        HashMap<String, String> map = new HashMap<>();
        // The photo string goes into the map as given; no encoding happens here.
        map.put("photo", photo);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or absent user_role falls back to 0. A non-numeric value throws
        // NumberFormatException, and no request is sent.
        int userRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employee or hirer gives clienttype "0"; a role number that matches neither gives "1".
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getVerify();
        mServer.getFaceId(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<AuthBean>> getVerify() {
        return new RXSubscriber<JsonResponse<AuthBean>, AuthBean>(basePresenter) {
            // Only requestNextCode is overridden, so the AuthBean payload itself is not read here.
            @Override
            public void requestNextCode(Object result) {
                // The toString() comparison is case-sensitive, so "success" in lower case reports
                // false.
                if ("SUCCESS".equals(result.toString())) {
                    faceIdPresenter.getsucessFace(true);
                } else {
                    faceIdPresenter.getsucessFace(false);
                }
            }
        };
    }
}
