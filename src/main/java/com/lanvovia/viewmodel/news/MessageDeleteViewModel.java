/*
 * Sends message-deletion requests for the cached user through two entry points that build nearly
 * the same parameter map. goToMessageDelete calls NewsServer.getMessageDelete, and toMessageDelete
 * calls NewsServer.postMessageDelete. Both take their subscriber from getMessageDeleteSub, so the
 * string result of either request arrives at the same presenter method, getMessageDelete.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.news.presenter.MessageDeletePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MessageDeleteViewModel extends BaseViewModel<JsonResponse<String>> {

    private MessageDeletePresenter presenter;

    /**
     * 基本接口
     */
    private BasePresenter basePresenter;

    private final NewsServer newsServer;

    public MessageDeleteViewModel(Context mContext, BasePresenter basePresenter,
                                  MessageDeletePresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(mContext);
        this.mContext = mContext;
    }

    /**
     * 获取删除消息队列数据
     */
    public void goToMessageDelete(String messageid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // A null or empty role falls back to 0, and a non-numeric cached role makes parseInt
        // throw.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        // Employee or hirer gives clienttype "0", and every other role gives "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0"); // 客户端类型
        } else {
            map.put("clienttype", "1"); // 客户端类型
        }
        // This entry point puts the id under messageId with a capital I, while toMessageDelete
        // uses messageid; map keys are case-sensitive, so they are different keys.
        map.put("messageId", messageid);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Because both requests share this subscriber type, the presenter callback alone does not
        // tell which request finished.
        mSubscriber = getMessageDeleteSub();
        newsServer.getMessageDelete(mSubscriber, map);
    }

    /**
     * 删除单条消息
     */
    public void toMessageDelete(String messageid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // Same role fallback as above: empty or null becomes 0, and a non-numeric value throws.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0"); // 客户端类型
        } else {
            map.put("clienttype", "1"); // 客户端类型
        }
        map.put("messageid", messageid);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getMessageDeleteSub();
        newsServer.postMessageDelete(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getMessageDeleteSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String bean) {
                // A null presenter discards the returned string.
                if (presenter != null) {
                    presenter.getMessageDelete(bean);
                }
            }
        };
    }
}
