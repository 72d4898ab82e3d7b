/*
 * Requests one page of wallet entries and delivers it to a WalletDetailPyPresenter.
 * getInvoiceBalance takes client type, start index and pay type from the caller, adds the cached
 * access token and a fixed count, then calls WalletServer.getWalletList with the cached user id.
 * The subscriber forwards the list unchanged.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailPyPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class WalletDetailPyViewModel extends BaseViewModel<JsonResponse<List<WalletPyListBean>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;
    private WalletDetailPyPresenter walletDetailPresenter;

    public WalletDetailPyViewModel(Context context, BasePresenter basePresenter, WalletDetailPyPresenter walletDetailPyPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        walletDetailPresenter = walletDetailPyPresenter;
    }

    /**
     * clientType is used exactly as passed; no role lookup happens here.
     */
    public void getInvoiceBalance(String clientType, String startIndex, String paytype) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("clienttype", clientType);
        map.put("startindex", startIndex);
        map.put("paytype", paytype);
        // Each request asks for count 10; callers vary only startIndex and paytype.
        map.put("count", "10");
        // The inherited subscriber reference is overwritten for this request.
        mSubscriber = getMapSubscriber();
        mServer.getWalletList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<WalletPyListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<WalletPyListBean>>, List<WalletPyListBean>>(basePresenter) {
            @Override
            public void requestNext(List<WalletPyListBean> result) {
                if (result != null) {
                    result.size();
                }
                // A null result is still forwarded, so getDataList has to handle null.
                walletDetailPresenter.getDataList(result);
            }
        };
    }
}
