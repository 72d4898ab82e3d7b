/*
 * Loads a page of job-application messages for the cached user. getJobApplyMessageList reads the
 * user id, role and access token from ACache and builds a string parameter map. It passes the map
 * with a new subscriber to NewsServer.getJobApplyMessageList, and the subscriber forwards the
 * JobApplyMessageListBean to the presenter when one is set.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.news.presenter.JobApplyMessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class JobApplyMessageListViewModel extends BaseViewModel<JsonResponse<JobApplyMessageListBean>> {

    /**
     * 消息列表
     */
    private JobApplyMessageListPresenter presenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public JobApplyMessageListViewModel(Context mContext, JobApplyMessageListPresenter presenter,
                                        BasePresenter basePresenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    public void getJobApplyMessageList(String pageIndex, String status, String jobid, String messagetype) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // A null or empty cached role becomes 0, while a non-numeric one makes parseInt throw
        // NumberFormatException.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        // Employee and hirer roles send clienttype "0"; any other role value sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0"); // 客户端类型
        } else {
            map.put("clienttype", "1"); // 客户端类型
        }
        map.put("pageindex", pageIndex);
        // The page size is fixed at ten whatever the caller wants.
        map.put("size", "10");
        // Status and job id are omitted when null or empty. With status "" and jobid null, the map
        // holds only userid, clienttype, pageindex, size, messagetype and access_token.
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(jobid)) {
            map.put("jobid", jobid);
        }
        map.put("messagetype", messagetype);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Each request stores a new subscriber in mSubscriber, replacing the earlier one.
        mSubscriber = getSub();
        newsServer.getJobApplyMessageList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<JobApplyMessageListBean>> getSub() {
        return new RXSubscriber<JsonResponse<JobApplyMessageListBean>, JobApplyMessageListBean>(basePresenter) {
            @Override
            public void requestNext(JobApplyMessageListBean bean) {
                if (presenter != null) {
                    presenter.getJobApplyMessageListData(bean);
                }
            }
        };
    }
}
