/*
 * Saves and deletes a user's preference entries through HomeServer, adding the cached access token
 * to each request. saveUerPreferenceData also derives a clienttype from the cached user role. Each
 * call gets its own subscriber, built with basePresenter, and successful string replies go to the
 * SavePreferencePresenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.SavePreferencePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UserAddPreferenceViewModel extends BaseViewModel {
    private final HomeServer mServer;
    private SavePreferencePresenter savePreferencePresenter;
    private BasePresenter basePresenter;

    public UserAddPreferenceViewModel(Context context, BasePresenter presenter,
                                      SavePreferencePresenter dictionaryPresenter) {
        basePresenter = presenter;
        mServer = new HomeServer(context);
        mContext = context;
        savePreferencePresenter = dictionaryPresenter;
    }

    public void saveUerPreferenceData(String id, String ids) {
        HashMap<String, String> map = new HashMap<>();
        String role = ACache.get(mContext).getAsString("user_role");
        // A missing or empty cached role counts as 0; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int user_role = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        // Employee and hirer roles send clienttype 0 and every other role sends 1; for example, a
        // cached role of 0 sends 1 unless 0 equals one of those two role values.
        if (user_role == UserRole.employee.getRole() || user_role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("ids", ids);
        mSubscriber = getSub();
        mServer.saveUserPreferenceData(mSubscriber, map, id);
    }
    /**
     * Unlike saving, deletion sends no clienttype and does not store its subscriber in
     * mSubscriber.
     */
    public void deleteUerPreferenceData(String id, String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("cid", cid);
        mServer.deleteUserPreferenceData(getDeleteSub(), map, id);
    }
    public Subscriber<JsonResponse<String>> getDeleteSub() {
        return new RXSubscriber<JsonResponse<String>,
                String>(basePresenter) {
            @Override
            public void requestNext(String bean) {
                // savePreferencePresenter is not null-checked here, so it must be set before any
                // reply arrives.
                savePreferencePresenter.deletePreferenceSuccess(bean);
            }
        };
    }
    public Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String bean) {
                savePreferencePresenter.savePreferenceSuccess(bean);
            }
        };
    }

}
