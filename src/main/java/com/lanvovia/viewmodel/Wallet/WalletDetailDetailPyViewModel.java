/*
 * Loads the detail record for one wallet entry and hands its first element to a
 * WalletDetailDetailPyPresenter. getWalletDetaildetail fills a map with the cached access token
 * and a role-derived client type, then calls WalletServer.getWalletDetailDetailBean with the
 * cached user id and infoId. The subscriber unwraps the list to a single bean.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.WalletListDetailPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailDetailPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class WalletDetailDetailPyViewModel extends BaseViewModel<JsonResponse<List<WalletListDetailPyBean>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;
    private WalletDetailDetailPyPresenter walletPresenter;

    public WalletDetailDetailPyViewModel(Context context, BasePresenter basePresenter, WalletDetailDetailPyPresenter walletPresenter_) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        walletPresenter = walletPresenter_;
    }

    public void getWalletDetaildetail(String infoId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The user id goes to the server as its own argument alongside infoId, not into the map.
        String userId = ACache.get(mContext).getAsString("my_user_id");
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        // A null or empty cached role is treated as 0.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        // Employee or hirer gives clienttype "0"; any other role value gives "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // mSubscriber is replaced so it tracks this request only.
        mSubscriber = getMapSubscriber();
        mServer.getWalletDetailDetailBean(mSubscriber, map, userId, infoId);
    }

    private Subscriber<JsonResponse<List<WalletListDetailPyBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<WalletListDetailPyBean>>, List<WalletListDetailPyBean>>(basePresenter) {
            @Override
            public void requestNext(List<WalletListDetailPyBean> result) {
                // Only element 0 is forwarded; for a list of three details the other two are
                // dropped. With a null or empty list the presenter is not called at all, so the
                // view receives no update.
                if (result != null) {
                    if (result.size() > 0) {
                        walletPresenter.getWalletDetailDetailBean(result.get(0));
                    }

                }
            }
        };
    }
}
