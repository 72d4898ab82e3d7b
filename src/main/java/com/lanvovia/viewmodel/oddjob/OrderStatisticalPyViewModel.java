/*
 * Queries participation figures for the user uid and hands the first returned OrderStatisticalBean
 * to an OrderStatisticalPresenter. queryReleaseJoinData sends two client-type fields. One,
 * uclienttype, comes from the cached role; the other, clienttype, comes from the caller. It also
 * sends uid and the access token in the map and the cached user id as a separate argument. The
 * response list is cut down to its first element in requestNext.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OrderStatisticalBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OrderStatisticalPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * PY模块 获取职位参与人数
 */
public class OrderStatisticalPyViewModel extends BaseViewModel<JsonResponse<List<OrderStatisticalBean>>> {

    private OrderStatisticalPresenter mStatisticalPresenter;
    private OddServer mOddServer;

    /**
     * No BasePresenter is taken, unlike the sibling view models.
     */
    public OrderStatisticalPyViewModel(Context mContext, OrderStatisticalPresenter statisticalPresenter) {
        this.mStatisticalPresenter = statisticalPresenter;
        this.mOddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    public void queryReleaseJoinData(String uid,String clientType){
        HashMap<String,String> reqMap = new HashMap<>();
        String roleStr = ACache.get(mContext)
                .getAsString("user_role");
        int roleInt;
        // A missing role is treated as 0. Role text that is not an integer makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(roleStr)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(roleStr);
        }
        // The role decides uclienttype, not clienttype: employee or hirer gives "0", and others
        // give "1".
        if (roleInt == UserRole.employee.getRole()
                || roleInt == UserRole.hirer.getRole()) {
            reqMap.put("uclienttype", "0");
        } else {
            reqMap.put("uclienttype", "1");
        }
        // The caller's client type passes through unchanged unless it is null or empty, in which
        // case "0" is sent. For example, "1" stays "1" and "" becomes "0".
        if (TextUtils.isEmpty(clientType)) {
            reqMap.put("clienttype", "0");
        } else {
            reqMap.put("clienttype", clientType);
        }
        // uid is the queried user and goes in as "uid"; the current user's cached id is passed to
        // the server separately.
        reqMap.put("uid", uid);
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        mSubscriber = queryReleaseJoinDataSubscriber();
        mOddServer.queryReleaseJoinData(mSubscriber, reqMap, ACache.get(mContext).
                getAsString("my_user_id"));

    }

    private Subscriber<JsonResponse<List<OrderStatisticalBean>>> queryReleaseJoinDataSubscriber() {
        // The subscriber is built with null where the other view models pass a BasePresenter.
        return new RXSubscriber<JsonResponse<List<OrderStatisticalBean>>, List<OrderStatisticalBean>>(null) {
            @Override
            public void requestNext(List<OrderStatisticalBean> data) {
                // Null or empty lists are ignored. For a list of three beans, only data.get(0) is
                // forwarded, and the other two are never read.
                if (mStatisticalPresenter != null && data != null && data.size()>0){
                    mStatisticalPresenter.onOrderStatisticalData(data.get(0));
                }
            }
        };
    }
}
