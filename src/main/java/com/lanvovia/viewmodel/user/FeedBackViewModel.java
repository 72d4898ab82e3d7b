/*
 * Submits user feedback. addFeedBack puts the title, the description, the cached access_token and
 * a role-based clienttype into a map. It sends the map with UserServer.addFeedback and passes the
 * cached my_user_id as its own argument. The subscriber reports to FeedBackPresenter.SetIsSuccess:
 * true only when the received object's text is exactly "SUCCESS", false otherwise.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.FeedBackPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description:  意见反馈的ViewModel
 */
public class FeedBackViewModel extends BaseViewModel<JsonResponse<String>> {
    private final UserServer mServer;
    private FeedBackPresenter feedBackPresenter;
    private BasePresenter mBasePresenter;

    public FeedBackViewModel(Context mContext, FeedBackPresenter feedBackPresenter, BasePresenter mBasePresenter) {
        this.mServer = new UserServer(mContext);
        this.feedBackPresenter = feedBackPresenter;
        this.mBasePresenter = mBasePresenter;
        // Assigned here because addFeedBack reads ACache through mContext.
        this.mContext = mContext;
    }

    /**
     * description:  提交意见反馈
     * param [title, describe]
     */
    public void addFeedBack(String title, String describe) {
        HashMap<String, String> map = new HashMap<>();
        // Title and description are sent unchanged; empty text is not rejected here.
        map.put("title", title);
        map.put("describe", describe);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0. A non-numeric cached role throws
        // NumberFormatException before the map is sent.
        int userRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employee and hirer share clienttype "0". Every other role gets "1", including 0 when it
        // matches neither.
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        this.mSubscriber = IsModify();
        // Here the user id is not put in the map, unlike the password request; it is passed as a
        // separate argument.
        mServer.addFeedback(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }


    /**
     * description:  意见反馈的回调结果
     */
    private Subscriber<JsonResponse<String>> IsModify() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {

            @Override
            public void requestNextCode(Object obj) {
                // Any text other than exactly "SUCCESS" reports false.
                if ("SUCCESS".equals(obj.toString())) {
                    feedBackPresenter.SetIsSuccess(true);
                } else {
                    feedBackPresenter.SetIsSuccess(false);
                }
            }
        };
    }
}
