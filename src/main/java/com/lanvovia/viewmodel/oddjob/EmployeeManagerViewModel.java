/*
 * Loads one page of the employee's work-management list, filtered by status and type, and forwards
 * the EmployeeManagerBean to its presenter. getEmployeeManagerList merges the cached user id, role
 * and token with paging and filter values into one string map. type is sent to OddServer as a
 * separate argument. The subscriber stored in mSubscriber calls the presenter only when it exists.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.EmployeeManagerBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeManagerPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * @desc emp工作管理viewModel
 */
public class EmployeeManagerViewModel extends BaseViewModel<JsonResponse<EmployeeManagerBean>> {

    private OddServer mOddServer;
    private EmployeeManagerPresenter mPresenter;
    private BasePresenter basePresenter;

    public EmployeeManagerViewModel(Context mContext, BasePresenter basePresenter, EmployeeManagerPresenter mPresenter) {
        this.mPresenter = mPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter = basePresenter;
    }

    /**
     * pageIndex and status are sent exactly as the caller gives them, while type travels outside
     * the map.
     */
    public void getEmployeeManagerList(String status, String type, String pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // An empty role becomes 0; a non-numeric one makes parseInt throw.
        if (TextUtils.isEmpty(role)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(role);
        }
        // Employee and hirer roles send clienttype "0" and any other role sends "1".
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // user_clienttype is fixed at "1" whatever the role-based clienttype above is.
        map.put("user_clienttype", "1");
        map.put("pageindex", pageIndex);
        map.put("status", status);
        // Page size is fixed at 10 items per request and cannot be changed by the caller.
        map.put("size", "10");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getEmployeeManagerListSub();
        mOddServer.getEmployeeManagerList(mSubscriber, map, type);
    }

    private Subscriber<JsonResponse<EmployeeManagerBean>> getEmployeeManagerListSub() {
        return new RXSubscriber<JsonResponse<EmployeeManagerBean>, EmployeeManagerBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeManagerBean employeeManagerBean) {
                // A null presenter means the loaded page is ignored.
                if (null != mPresenter) {
                    mPresenter.getEmployeeManagerList(employeeManagerBean);
                }
            }
        };
    }
}
