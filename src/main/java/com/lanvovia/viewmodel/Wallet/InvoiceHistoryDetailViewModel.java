/*
 * Loads invoice detail rows after a given id: getInvoiceHistoryDetail puts the invoice id, a fixed
 * size of 30 and the last id into a raw map and sends it through
 * WalletServer.getInvoicHistoryDetail, and the returned list goes unchanged to
 * InvoiceHistoryDetailPresenter.getDataList.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.data.wallet.model.BillDetailListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryDetailPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class InvoiceHistoryDetailViewModel extends BaseViewModel<JsonResponse<List<BillDetailListBean>>> {
    private final WalletServer mServer;
    private InvoiceHistoryDetailPresenter invoicePresenter;
    private BasePresenter basePresenter;
    public InvoiceHistoryDetailViewModel(Context context, BasePresenter basePresenter, InvoiceHistoryDetailPresenter invoicePresenter){
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WalletServer(context);
        this.invoicePresenter = invoicePresenter;
    }

    public void getInvoiceHistoryDetail(int lastId,String invoiceId){
        HashMap map = new HashMap<>();
        map.put("invoiceId",invoiceId);
        map.put("size","30");
        // The id is sent as text, e.g. lastId 57 becomes "57"; paging is keyed on this id rather
        // than a page number.
        map.put("minId",""+lastId);

        mSubscriber = getMapSubscriber();

        // No user id, role or token is added; the request carries only these three keys.
        mServer.getInvoicHistoryDetail( mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<BillDetailListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<BillDetailListBean>>, List<BillDetailListBean>>(basePresenter) {

            @Override
            public void requestNext(List<BillDetailListBean> billDetailListBeans) {
                invoicePresenter.getDataList(billDetailListBeans);
            }

        };
    }
}
