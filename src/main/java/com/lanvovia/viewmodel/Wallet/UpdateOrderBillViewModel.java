/*
 * Submits a template update built entirely by the caller and reports the outcome as a boolean.
 * getOrderBIllNew passes the given map straight to WalletServer.UpdateMuban. The subscriber reacts
 * in requestNextCode rather than requestNext, mapping the returned status code to true or false on
 * the UpdateOrderBillPresenter.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpdateOrderBillViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    private final WalletServer mServer;
    private BasePresenter basePresenter;
    private UpdateOrderBillPresenter invoicePresenter;

    public UpdateOrderBillViewModel(Context context, BasePresenter basePresenter, UpdateOrderBillPresenter inVoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        invoicePresenter = inVoicePresenter;
    }

    /**
     * No fields are added here; map_ must already hold every parameter the update needs.
     */
    public void getOrderBIllNew(HashMap<String, String> map_) {

        mSubscriber = getMapSubscriber();
        mServer.UpdateMuban(mSubscriber, map_);
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNextCode(Object code) {
                // The base class's handling of the code runs before the presenter is notified.
                super.requestNextCode(code);
                // The comparison is exact and case-sensitive: "SUCCESS" gives true, while
                // "success" or any other code gives false.
                if ("SUCCESS".equals(code.toString())) {
                    invoicePresenter.upUserInfo(true);
                } else {
                    invoicePresenter.upUserInfo(false);
                }

            }
        };
    }
}
