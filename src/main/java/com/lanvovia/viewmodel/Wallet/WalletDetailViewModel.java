/*
 * Prepares a paged wallet-detail query and the subscriber that delivers its rows.
 * getInvoiceBalance gathers the cached user id, paging fields and status, then stores a new
 * subscriber in the inherited mSubscriber. When that subscriber gets data, it hands the
 * WalletListBean list straight to the WalletDetailPresenter given to the constructor.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.WalletListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class WalletDetailViewModel extends BaseViewModel<JsonResponse<List<WalletListBean>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;

    private WalletDetailPresenter walletDetailPresenter;

    public WalletDetailViewModel(Context context, BasePresenter basePresenter,
                                 WalletDetailPresenter  walletPresenter) {
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WalletServer(context);
        this.walletDetailPresenter = walletPresenter;
    }

    // Builds the request parameters and subscriber only; no request is sent here
    public void getInvoiceBalance(int page, String status) {
        HashMap<String, String> map = new HashMap<>();
        // The user id is read from the ACache entry "my_user_id" on every call, so it reflects
        // whatever is cached at that moment.
        final String uid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userId", uid);
        map.put("pageSize", "10");
        map.put("minId", "0");
        map.put("status",status);

        map.put("isPossessInvoice", "");
        // Page size is fixed at "10" and the page number is sent as text, so page 3 becomes "3".
        map.put("pageNumber", page+"");
        mSubscriber = getMapSubscriber();
    }

    private Subscriber<JsonResponse<List<WalletListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<WalletListBean>>, List<WalletListBean>>(basePresenter) {
            @Override
            public void requestNext(List<WalletListBean> data) {
                if(data!=null){
                int size=data.size();
                }
                // This call runs whether or not data is null, so the presenter must accept a null
                // list.
                walletDetailPresenter. getDataList(data);
            }
        };
    }
}
