/*
 * Lists, adds and removes links between the logged-in account and other accounts, reporting each
 * result to RelevanceAccountPresenter. Every request carries the cached access token and passes
 * the cached user id separately to UserServer. Each call builds a new subscriber and passes it
 * straight to the server without storing it in mSubscriber. The list subscriber forwards the
 * parsed list. The add and cancel subscribers forward the server message through msgResult and
 * turn the response code into a boolean.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.util.Log;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.BindAccountListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.RelevanceAccountPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RelevanceAccountViewModel extends BaseViewModel {

    private RelevanceAccountPresenter mPresenter;
    private UserServer server;
    private BasePresenter basePresenter;

    public RelevanceAccountViewModel(Context context, RelevanceAccountPresenter presenter, BasePresenter basePresenter) {
        this.mPresenter = presenter;
        this.mContext = context;
        this.server = new UserServer(mContext);
        this.basePresenter = basePresenter;
    }

    public void getBindList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The subscriber is created inline for this call only.
        server.getBindList(bindList(), param, ACache.get(mContext).getAsString("my_user_id"));
    }

    public void addBind(String openid, String channel) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channel", channel);
        // The openid argument goes under the key unid.
        param.put("unid", openid);
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        server.addBindOther(bindAdd(), param, ACache.get(mContext).getAsString("my_user_id"));
    }

    public void cancelBind(String bindType, String channel) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channel", channel);
        // cancelBind sends its bindType argument under the same unid key that addBind uses for the
        // openid.
        param.put("unid", bindType);
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        server.cancelBindOther(bindCancel(), param, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 绑定列表
     */
    private Subscriber<JsonResponse<List<BindAccountListBean>>> bindList() {
        // The parsed list goes to getBindList unchanged.
        return new RXSubscriber<JsonResponse<List<BindAccountListBean>>, List<BindAccountListBean>>(basePresenter) {
            @Override
            public void requestNext(List<BindAccountListBean> response) {
                Log.e("===========", "bindList");
                mPresenter.getBindList(response);
            }
        };
    }

    /**
     * 绑定返回
     */
    private Subscriber<JsonResponse<String>> bindAdd() {
        // Built with a null presenter, unlike bindList, so the RXSubscriber base receives no
        // BasePresenter for this request.
        return new RXSubscriber<JsonResponse<String>, String>(null) {

            @Override
            public void requestMsg(String response) {
                // Passes the server's message text to the presenter, separately from the success
                // flag.
                mPresenter.msgResult(response);
            }

            @Override
            public void requestNextCode(Object o) {
                // Only the exact code SUCCESS gives true. A null code throws on toString.
                if (o.toString().equals("SUCCESS")) {
                    mPresenter.bindResult(true);
                } else {
                    mPresenter.bindResult(false);
                }
            }
        };
    }

    /**
     * 解绑返回
     */
    private Subscriber<JsonResponse<String>> bindCancel() {
        // Also built with a null presenter. It mirrors bindAdd but reports through unBindResult.
        return new RXSubscriber<JsonResponse<String>, String>(null) {
            @Override
            public void requestMsg(String response) {
                mPresenter.msgResult(response);
            }

            @Override
            public void requestNextCode(Object o) {
                // The same SUCCESS-only rule as bindAdd applies here.
                if (o.toString().equals("SUCCESS")) {
                    mPresenter.unBindResult(true);
                } else {
                    mPresenter.unBindResult(false);
                }
            }
        };
    }

}
