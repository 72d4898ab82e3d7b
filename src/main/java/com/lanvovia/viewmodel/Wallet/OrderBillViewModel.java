/*
 * Prepares parameters for the user's invoice template and the subscriber that handles the answer.
 * getOrderBIlltemplate builds a map holding only the cached user id and stores a new subscriber in
 * the inherited mSubscriber. The subscriber's requestNext passes the first
 * InvoiceInformationRestVoBean of a non-empty list to OrderBillPresenter.getTemplateBean.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.InvoiceInformationRestVoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OrderBillViewModel extends BaseViewModel<JsonResponse<List<InvoiceInformationRestVoBean>>> {
    //server
    private final WalletServer mServer;
    //presenter提供接口供viewModel回调
    private BasePresenter basePresenter;
    private OrderBillPresenter invoicePresenter;

    public OrderBillViewModel(Context mContext, BasePresenter basePresenter, OrderBillPresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }

    public void getOrderBIlltemplate() {
        HashMap<String, String> map = new HashMap<>();
        // The user id is read from ACache at call time, so it reflects whatever was cached last,
        // not a value captured in the constructor.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getMapSubscriber();
    }

    private Subscriber<JsonResponse<List<InvoiceInformationRestVoBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<InvoiceInformationRestVoBean>>, List<InvoiceInformationRestVoBean>>(basePresenter) {
            @Override
            public void requestNext(List<InvoiceInformationRestVoBean> beanList) {
                // Only the first bean is treated as the template: for a list of three beans, items
                // 1 and 2 are dropped. A null or empty list leaves the presenter untouched.
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        invoicePresenter.getTemplateBean(beanList.get(0));
                    }
                }
            }
        };
    }
}
