/*
 * Loads the detail of one odd job and hands the OddJobDetailBean to an OddJobDetailPresenter.
 * getOddJobDetailDatas builds string parameters from the cached user id, a client type chosen from
 * the cached role, and an optional address index. It then puts a fresh subscriber into mSubscriber
 * and calls HomeServer.getOddJobDetail, passing the job id apart from the map. The subscriber is
 * created with the BasePresenter given as the constructor's third argument.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddJobDetailViewModel extends BaseViewModel<JsonResponse<OddJobDetailBean>> {
    private OddJobDetailPresenter mOddJobDetailPresenter;
    private HomeServer mHomeServer;
    private BasePresenter basePresenter;

    /**
     * The detail presenter comes second and the BasePresenter third, the reverse of the argument
     * order used by the other view models here.
     */
    public OddJobDetailViewModel(Context mContext, OddJobDetailPresenter oddJobDetailPresenter, BasePresenter
            value) {
        this.mOddJobDetailPresenter = oddJobDetailPresenter;
        this.mHomeServer = new HomeServer(mContext);
        this.mContext = mContext;
        this.basePresenter = value;
    }

    /**
     * 获取零工详情数据
     */
    public void getOddJobDetailDatas(String id, String addressIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // An empty cached role becomes 0. A non-numeric value throws NumberFormatException from
        // Integer.parseInt before any request is made.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        // Employee and hirer roles send clienttype "0", and all other roles send "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // address_index is added only when the value is neither null nor empty. Otherwise the
        // request carries no address key.
        if (!TextUtils.isEmpty(addressIndex))
            map.put("address_index", addressIndex);

        mSubscriber = getMapSubscriber();
        // The job id is its own argument rather than a map entry, so an empty map still identifies
        // the job.
        mHomeServer.getOddJobDetail(mSubscriber, id, map);
    }

    private Subscriber<JsonResponse<OddJobDetailBean>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<OddJobDetailBean>, OddJobDetailBean>(basePresenter) {

            @Override
            public void requestNext(OddJobDetailBean result) {
                // If no detail presenter was given, the loaded detail is dropped.
                if (mOddJobDetailPresenter != null) {
                    mOddJobDetailPresenter.getOddJobDetail(result);
                }
            }
        };
    }
}
