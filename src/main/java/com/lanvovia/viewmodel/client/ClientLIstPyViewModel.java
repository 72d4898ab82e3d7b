/*
 * Builds a paged request for the user's contact list, sends it through WalletServer and hands the
 * returned list to ClientPresenter. getDataList reads the token, role and user id from ACache and
 * turns the role into a clienttype flag. It then stores a new subscriber in mSubscriber before
 * starting the call. getMapSubscriber supplies that subscriber, and its requestNext forwards the
 * list.
 */
package com.lanvovia.viewmodel.client;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.ClientListPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ClientLIstPyViewModel extends BaseViewModel<JsonResponse<List<ClientListPyBean>>> {
    private BasePresenter basePresenter;
    private final WalletServer mServer;
    private ClientPresenter clientPresenter;

    public ClientLIstPyViewModel(Context mContext, BasePresenter basePresenter,ClientPresenter clientPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.clientPresenter=clientPresenter;
    }

    /**
     * 获取人才和客户列表数据
     * @param pageIndex
     * @param inviteStatus
     */
    public void getDataList(String pageIndex,String inviteStatus) {
        HashMap<String, String> map= new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role=ACache.get(mContext).getAsString("user_role");

        // An empty or missing cached role becomes 0, while a non-numeric value makes parseInt
        // throw NumberFormatException, so no request is sent.
        int userRole=TextUtils.isEmpty(user_role)?0:Integer.parseInt(user_role);
        // Employee and hirer roles are sent as clienttype 0. Every other role goes as 1, including
        // the default 0 unless it equals one of those two role values.
        if(userRole==UserRole.employee.getRole()||userRole==UserRole.hirer.getRole()){
            map.put("clienttype","0");//0-蓝领,1-白领
        }else {
            map.put("clienttype","1");//0-蓝领,1-白领
        }

        map.put("invite_type",  inviteStatus);//	状态值：1-客户，2-人才
        // Page size is fixed at 10, so pageIndex chooses which block of ten entries the server
        // returns.
        map.put("page_size", "10");
        map.put("page_index", pageIndex);
        mSubscriber = getMapSubscriber();
        mServer.getClientDataList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }
    private Subscriber<JsonResponse<List<ClientListPyBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<ClientListPyBean>>, List<ClientListPyBean>>(basePresenter) {
            @Override
            public void requestNext(List<ClientListPyBean> property) {
                // There is no null check here, so clientPresenter must be non-null by the time a
                // response arrives.
                clientPresenter.getDataList(property);
            }
        };
    }
}
