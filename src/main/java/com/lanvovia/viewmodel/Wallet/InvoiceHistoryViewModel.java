/*
 * Prepares a paged invoice-history query and the subscriber for its result. getInvoiceHistory
 * fills a parameter map with the cached user id, a fixed size of 10, a minId of 0 and the caller's
 * page number, then stores a fresh subscriber in the inherited mSubscriber. When that subscriber's
 * requestNext fires, the unwrapped bean list goes straight to the InvoiceHistoryPresenter.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.BillHistoryBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class InvoiceHistoryViewModel extends BaseViewModel<JsonResponse<List<BillHistoryBean>>> {
    private BasePresenter basePresenter;
    private final WalletServer mServer;
    private InvoiceHistoryPresenter invoicePresenter;

    public InvoiceHistoryViewModel(Context mContext, BasePresenter basePresenter,
                                   InvoiceHistoryPresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }

    /**
     * pageNumber becomes text by string concatenation, so 3 becomes "3", with no range check; the
     * user id is read from ACache on every call rather than once in the constructor.
     */
    public void getInvoiceHistory(int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("size", "10");
        map.put("minId", "0");
        map.put("pageNumber", pageNumber + "");
        mSubscriber = getMapSubscriber();
    }

    /**
     * A new subscriber is built on every call and given the base presenter. The list is passed on
     * without a null or empty check, so the presenter must accept either.
     */
    private Subscriber<JsonResponse<List<BillHistoryBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<BillHistoryBean>>, List<BillHistoryBean>>(basePresenter) {
            @Override
            public void requestNext(List<BillHistoryBean> beanList) {
                invoicePresenter.getDataList(beanList);
            }
        };
    }
}
