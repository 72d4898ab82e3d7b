/*
 * Fetches the wallet balance and passes the first returned record to a WalletPyPresenter.
 * getWalletBalance puts the cached access token and the given client type into a map and creates a
 * subscriber. It hands both, plus the cached user id, to WalletServer.getWalletBalance, and the
 * subscriber forwards data.get(0) to the presenter.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

//钱包余额
public class WalletPyViewModel extends BaseViewModel<JsonResponse<List<WalletPyBean>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;

    private WalletPyPresenter walletPresenter;

    public WalletPyViewModel(Context context, BasePresenter basePresenter,
                             WalletPyPresenter walletPresenter) {
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WalletServer(context);
        this.walletPresenter = walletPresenter;
    }

    /**钱包余额*/

    public void getWalletBalance(String clientType) {
        HashMap<String, String> map = new HashMap<>();
        // The user id travels as a separate argument to the server call, not inside the map.
        final String Uid = ACache.get(mContext).getAsString("my_user_id");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("clienttype", clientType);
        mSubscriber = getMapSubscriber();
        mServer.getWalletBalance(mSubscriber, map, Uid);
    }

    private Subscriber<JsonResponse<List<WalletPyBean>>> getMapSubscriber() {
        // This subscriber is built with null as its presenter argument, whereas the other
        // subscribers in this package pass basePresenter.
        return new RXSubscriber<JsonResponse<List<WalletPyBean>>, List<WalletPyBean>>(null) {
            @Override
            public void requestNext(List<WalletPyBean> data) {
                // A null or empty list is ignored, and when several records arrive only the first
                // reaches toMap.
                if (data != null&&data.size()>0) {
                   walletPresenter.toMap(data.get(0));
                }

            }
        };
    }
}
