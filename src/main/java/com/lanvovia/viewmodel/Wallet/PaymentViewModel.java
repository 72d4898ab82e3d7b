/*
 * Submits a payment for the given orders with the user's pay password and reports the raw response
 * code to a PaymentPresenter. getPayment puts the caller's orders string and an encoded password
 * into a map and calls WalletServer.getPayment with a fresh subscriber. The subscriber's
 * requestNextCode runs the base handling and then forwards the code as a string.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.utils.Base64Utils;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.PaymentPresenter;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class PaymentViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    //server
    private final WalletServer mServer;
    //presenter提供接口供viewModel回调
    private BasePresenter basePresenter;
    private PaymentPresenter paymentPresenter;

    public PaymentViewModel(Context mContext, BasePresenter basePresenter, PaymentPresenter paymentPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.paymentPresenter = paymentPresenter;
    }

    public void getPayment(String orders, String payPass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orders", orders);
        // The password is passed through MD5Utils.MD5Encode, the literal "/." is appended, and
        // Base64Utils.getBase64 encodes the combined string; the plain password never goes into
        // the map.
        map.put("payPassword", Base64Utils
                .getBase64(MD5Utils.MD5Encode(payPass) + "/."));
        mSubscriber = getMapSubscriber();
        mServer.getPayment(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {

            @Override
            public void requestNextCode(Object code) {
                // The base code handling runs before the presenter sees the code; every code is
                // forwarded, success or not, so the presenter decides what each one means.
                super.requestNextCode(code);
                paymentPresenter.getPayOKOrNo(code.toString());
            }
        };
    }
}
