/*
 * Requests a block of evaluation entries for one object and hands the parsed CommentInfoBean to
 * CommentInfoPresenter. The map carries a role-based clienttype, a start index, a fixed count of
 * 30 and the cached access token. The object id goes to OddServer as a separate argument. Each
 * call creates its own subscriber, built with the BasePresenter, to receive the reply.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CommentInfoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.CommentInfoPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;


public class GetCommentInfoViewModel extends BaseViewModel<JsonResponse<CommentInfoBean>> {
    private CommentInfoPresenter commentInfoPresenter;
    private OddServer mOddServer;
    private BasePresenter basePresenter;

    public GetCommentInfoViewModel(Context context, BasePresenter basePresenter, CommentInfoPresenter commentInfoPresenter) {
        this.commentInfoPresenter = commentInfoPresenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 获取评价信息列表
     *
     * @param objectId
     * @param startindex
     *
     */
    public void getOddOrderDetailsList(String objectId, int startindex) {
        HashMap map = new HashMap();
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // Employee and hirer send clienttype 0, and every other role sends 1. A missing role
        // leaves 0, which sends 1 unless one of those roles has value 0.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // Both startindex and count are sent as strings. The count is fixed at 30, three times the
        // page size of 10 used by the other list requests.
        map.put("startindex", startindex + "");
        map.put("count", "30");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getOddOrderDetails();
        // The object id is passed outside the map, so it is not among the map parameters.
        mOddServer.getCommentInfoList(mSubscriber,map,objectId);
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<CommentInfoBean>> getOddOrderDetails() {
        return new RXSubscriber<JsonResponse<CommentInfoBean>, CommentInfoBean>(basePresenter) {
            @Override
            public void requestNext(CommentInfoBean object) {
                // No null check here, so commentInfoPresenter must be set when a reply arrives.
                commentInfoPresenter.getCommentInfoList(object);
            }
        };
    }

}
