/*
 * Fetches two paged favourites lists, one of odd jobs and one of services, and forwards each
 * parsed CollectOddjobParentBean to the matching method of GetOddHireCollectListPresenter. Both
 * request methods build the same parameter map: the page number, a fixed page size of 10, the
 * cached user id and a clienttype derived from the cached role. Each call creates its own
 * subscriber. Odd-job results go to getOddjobCollectList and service results go to
 * getServerCollectList, and the BasePresenter is passed to every subscriber.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.GetOddHireCollectListPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * Description: 获取零工收藏列表
 */


public class GetCollectOddjobViewModel extends BaseViewModel<JsonResponse<CollectOddjobParentBean>> {
    /**
     * Both subscribers call this presenter without a null check, so it must be set before any
     * response arrives.
     */
    private GetOddHireCollectListPresenter mGetOddSendListPresenter;
    private final OddServer mOddServer;
    private Context mContext;
    private BasePresenter basePresenter;

    public GetCollectOddjobViewModel(Context context, GetOddHireCollectListPresenter presenter, BasePresenter basePresenter) {
        mGetOddSendListPresenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 获取零工收藏列表
     *
     * @param pageIndex
     */
    public void getOddjobCollectList(int pageIndex, String name) {
        HashMap<String, Object> map = new HashMap<>();
        // Here pagenum and pagesize are stored as integers, while the staff and comment requests
        // send strings. The page number passes through unchanged, and the size is fixed at 10
        // entries.
        map.put("pagenum", pageIndex);
        map.put("pagesize", 10);
        // The user id travels inside the map, whereas several other requests pass it to OddServer
        // as a separate argument.
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // Employee and hirer roles send clienttype 0, and all others send 1. A missing role leaves
        // role at 0, so it sends 1 unless one of those two roles has value 0.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // The stored subscriber is replaced on every call, so only the newest request's subscriber
        // is kept in the field.
        mSubscriber = getOddjobSub();
        mOddServer.getOddjobCollectList(mSubscriber, map);
    }

    /**
     * 获取服务收藏列表
     *
     * @param pageIndex
     */
    public void getServerCollectList(int pageIndex, String name) {
        // This builds the same map as the odd-job list, and only the subscriber and the server
        // endpoint differ.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagenum", pageIndex);
        map.put("pagesize", 10);
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        mSubscriber = getServerSub();
        mOddServer.getServerCollectList(mSubscriber, map);
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<CollectOddjobParentBean>> getOddjobSub() {
        return new RXSubscriber<JsonResponse<CollectOddjobParentBean>, CollectOddjobParentBean>(basePresenter) {
            @Override
            public void requestNext(CollectOddjobParentBean object) {
                // The presenter receives the whole parent bean unchanged.
                mGetOddSendListPresenter.getOddjobCollectList(object);
            }
        };
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<CollectOddjobParentBean>> getServerSub() {
        return new RXSubscriber<JsonResponse<CollectOddjobParentBean>, CollectOddjobParentBean>(basePresenter) {
            @Override
            public void requestNext(CollectOddjobParentBean object) {
                // Service results go to a separate presenter method, so the caller can tell the
                // two lists apart.
                mGetOddSendListPresenter.getServerCollectList(object);
            }
        };
    }
}
