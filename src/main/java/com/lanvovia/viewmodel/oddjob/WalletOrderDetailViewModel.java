/*
 * Asks for the payment data needed to resume paying one order and passes the BatchPayBean to
 * WalletOrderDetailPresenter.toPay. The map holds a fixed client type, the order id and the cached
 * token. The cached user id is given to OddServer as its own argument.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.WalletOrderDetailPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 账单详情-继续支付
 * Asks for the payment data of an unpaid order, the same request EmployeeWaitPayViewModel sends.
 */
public class WalletOrderDetailViewModel extends BaseViewModel<JsonResponse<BatchPayBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private WalletOrderDetailPresenter presenter;

    public WalletOrderDetailViewModel(Context context, BasePresenter basePresenter, WalletOrderDetailPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * 继续支付
     *
     * @param orderId 订单id，以 "achid" 发送
     */
    public void getContinuePay(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        // A fixed "1", not derived from the cached role as in the service view models.
        map.put("clienttype", "1");
        map.put("achid", orderId);
        // Read from the cache on each call; no check is made before sending.
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getPaySub();
        // The user id travels as a separate argument to getContinuePay, not in the map.
        mOddServer.getContinuePay(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<BatchPayBean>> getPaySub() {
        return new RXSubscriber<JsonResponse<BatchPayBean>, BatchPayBean>(basePresenter) {
            @Override
            public void requestNext(BatchPayBean batchPayBean) {
                // The bean goes to toPay unchanged; any payment step after this happens in the
                // presenter.
                presenter.toPay(batchPayBean);
            }
        };
    }
}
