/*
 * Handles refusals through three requests to NewsServer. goToMessageRefuse refuses one message,
 * goToRefuseResonList fetches the refusal reasons for a role, and goToRefuseReson submits a reason
 * for an order. The reason list and the refusal result both go to the presenter's
 * getMessageRefuse, while a submitted reason only shows a short toast. User id, name and access
 * token are read from ACache on every call, so they reflect whatever is cached at that moment.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.RefuseListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.news.presenter.MessageRefusePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MessageRefuseViewModel extends BaseViewModel<JsonResponse<String>> {

    private MessageRefusePresenter presenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public MessageRefuseViewModel(Context mContext, BasePresenter basePresenter,
                                  MessageRefusePresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 拒绝消息队列
     */
    public void goToMessageRefuse(String messageid, String no_acceptance_reason,
                                  String refuse_type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // An empty or null role is treated as 0, and a non-numeric cached role makes parseInt
        // throw NumberFormatException.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        // Employee or hirer sends clienttype "0"; every other role sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0"); // 客户端类型
        } else {
            map.put("clienttype", "1"); // 客户端类型
        }
        // The reason is omitted when null or empty, while refuse_type is put even if the caller
        // passes null.
        if (!TextUtils.isEmpty(no_acceptance_reason)) {
            map.put("no_acceptance_reason", no_acceptance_reason);
        }
        map.put("refuse_type", refuse_type);
        // The same message id is sent both as messageid and as orderids, together with the fixed
        // operationtype "refuse".
        map.put("messageid", messageid);
        map.put("operationtype", "refuse");
        map.put("orderids", messageid);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getMessageRefuseSub();
        newsServer.getMessageRefuse(mSubscriber, map);
    }

    /**
     * 拒绝队列
     */
    public void goToRefuseResonList(String roleType) {
        // The map holds Object here, unlike the string map of goToMessageRefuse.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("role_type", roleType);
        // The user id travels as a separate argument to the server call rather than inside the
        // map. The subscriber is passed directly and not stored in mSubscriber.
        newsServer.getMessageRefuseReasonList(getRefuseResonListSub(), map,
                ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 提交拒绝原因
     */
    public void goToRefuseReson(String order_id, String task_title, String reason, int code) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("order_id", order_id);
        map.put("task_title", task_title);
        map.put("user_name", ACache.get(mContext).getAsString("name"));
        // client_type is always "0" here, with no role check, and refuse_type is the Integer 1
        // whatever the caller chose elsewhere.
        map.put("client_type", "0");
        map.put("reason", reason);
        map.put("refuse_type", 1);
        // code stays a boxed Integer because the map value type is Object.
        map.put("code", code);
        mSubscriber = getRefuseResonSub();
        newsServer.getMessageRefuseReason(mSubscriber, map,
                ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<RefuseListBean>> getRefuseResonListSub() {
        return new RXSubscriber<JsonResponse<RefuseListBean>, RefuseListBean>(basePresenter) {
            @Override
            public void requestNext(RefuseListBean bean) {
                // The reason list goes to getMessageRefuse, the same method name the refusal
                // result uses, and the presenter is called without a null check.
                presenter.getMessageRefuse(bean);
            }
        };
    }

    private Subscriber<JsonResponse<String>> getRefuseResonSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String bean) {
                // Success is only shown to the user as a toast on mContext; the returned string is
                // not passed to any presenter.
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
            }
        };
    }


    private Subscriber<JsonResponse<String>> getMessageRefuseSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String bean) {
                // A null presenter discards the refusal result.
                if (presenter != null) {
                    presenter.getMessageRefuse(bean);
                }
            }
        };
    }
}
