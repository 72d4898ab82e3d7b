package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.List;

import okhttp.rx.JsonResponse;

/**
 * 按订单开票（旧）
 * OrderBillActivity still builds this view model, but the new invoice is sent through
 * OrderBillNewPyViewModel, so it holds its server and presenters without sending anything.
 */
public class OrderBillNewViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    //server
    private final WalletServer mServer;
    //presenter提供接口供viewModel回调
    private BasePresenter basePresenter;
    private OrderBillPresenter invoicePresenter;

    public OrderBillNewViewModel(Context mContext, BasePresenter basePresenter, OrderBillPresenter invoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.invoicePresenter = invoicePresenter;
    }
}
