package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillPresenter;

import java.util.List;

import okhttp.rx.JsonResponse;

/**
 * 按订单开票（旧）
 * OrderBillActivity still builds this view model, but the new invoice is sent through
 * OrderBillNewPyViewModel, so it sends nothing and keeps no server or presenters.
 */
public class OrderBillNewViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    public OrderBillNewViewModel(Context mContext, BasePresenter basePresenter, OrderBillPresenter invoicePresenter) {
        this.mContext = mContext;
    }
}
