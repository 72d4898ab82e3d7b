/*
 * Loads the user's bound bank cards: getBindList builds the query from the cached role, access
 * token and user id, then hands it with a fresh subscriber to CashServer, and each returned card
 * is forwarded one by one to CashPresenter.toMap. Request lifecycle and errors go to the separate
 * BasePresenter.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.BindBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.CashPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CashServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CashViewModel extends BaseViewModel<JsonResponse<List<BindBean>>> {
    private final CashServer mServer;
    private CashPresenter presenter;
    private BasePresenter basePresenter;
    public CashViewModel(Context context, BasePresenter basePresenter, CashPresenter presenter){
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new CashServer(context);
        this.presenter = presenter;
    }

    public void getBindList(){
        HashMap<String,String> map = new HashMap<>();

        // A missing or empty cached role leaves role at 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int role = 0;
        String roleStr = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(roleStr)){

        }else{
            role = Integer.parseInt(roleStr);
        }

        // Employee and hirer roles send clienttype "0"; every other role value sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype","1");
        }
        map.put("access_token",ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getMapSubscriber();
        mServer.getBindList(mSubscriber,map, ACache.get(mContext).getAsString("my_user_id"));

    }
    private Subscriber<JsonResponse<List<BindBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<BindBean>>, List<BindBean>>(basePresenter) {


            @Override
            public void requestNext(List<BindBean> cashBeans) {
                // A null or empty list forwards nothing; otherwise toMap is called once per card,
                // in list order.
                if (cashBeans!=null&&cashBeans.size()>0){
                    for (int i = 0 ; i < cashBeans.size() ; i++){
                        presenter.toMap(cashBeans.get(i));
                    }
                }

            }

        };
    }



}
