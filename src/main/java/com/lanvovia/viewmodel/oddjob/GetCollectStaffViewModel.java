/*
 * Fetches two paged favourites lists, one of staff and one of enterprises, and hands each parsed
 * CollectStaffParentBean to GetOddHireCollectListPresenter. Both methods send the page index, a
 * fixed size of 10 as strings and the cached access token. They pass the cached user id and a
 * clienttype flag of 0 or 1 to OddServer as separate arguments rather than as map entries. Only
 * the staff request carries a name filter. A new subscriber for each call routes staff results to
 * getStaffCollectList and enterprise results to getEnterCollectList.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CollectStaffParentBean;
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
 * Description: 获取职员收藏列表
 */


public class GetCollectStaffViewModel extends BaseViewModel<JsonResponse<CollectStaffParentBean>> {
    private GetOddHireCollectListPresenter mGetOddSendListPresenter;
    private final OddServer mOddServer;
    private Context mContext;
    private BasePresenter basePresenter;

    public GetCollectStaffViewModel(Context context, GetOddHireCollectListPresenter presenter, BasePresenter basePresenter) {
        mGetOddSendListPresenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 获取职员收藏列表
     *
     * @param pageIndex
     */
    public void getHireCollectList(int pageIndex, String name) {
        // This raw HashMap holds only strings, so the page index is converted and page 3 becomes
        // "3".
        HashMap map = new HashMap();
        map.put("page_index", pageIndex + "");
        map.put("page_size", "10");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The name key is sent only for a non-empty filter, so a null or empty name means no
        // filtering by name.
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // Employee and hirer roles get flag 0, and all others get 1. A missing role leaves role at
        // 0, and both branches use the same kind of subscriber.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            mSubscriber = getStaffSub();
            mOddServer.getHireCollectList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), "0");
        } else {
            mSubscriber = getStaffSub();
            mOddServer.getHireCollectList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), "1");
        }
    }

    /**
     * 获取企业收藏列表
     *
     * @param pageIndex
     */
    public void getEnterCollectList(int pageIndex, String name) {
        HashMap map = new HashMap();
        map.put("page_index", pageIndex + "");
        map.put("page_size", "10");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // The subscriber is created once before the role branch, and the effect matches the staff
        // list, which creates it inside each branch.
        mSubscriber = getEnterSub();
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            mOddServer.getEnterCollectList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), "0");
        } else {
            mOddServer.getEnterCollectList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), "1");
        }
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<CollectStaffParentBean>> getStaffSub() {
        return new RXSubscriber<JsonResponse<CollectStaffParentBean>, CollectStaffParentBean>(basePresenter) {
            @Override
            public void requestNext(CollectStaffParentBean object) {
                // No null check here, so the presenter must be set when a staff reply arrives.
                mGetOddSendListPresenter.getStaffCollectList(object);
            }
        };
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<CollectStaffParentBean>> getEnterSub() {
        return new RXSubscriber<JsonResponse<CollectStaffParentBean>, CollectStaffParentBean>(basePresenter) {
            @Override
            public void requestNext(CollectStaffParentBean object) {
                // Enterprise results share the staff bean type but reach a separate presenter
                // method.
                mGetOddSendListPresenter.getEnterCollectList(object);
            }
        };
    }
}
