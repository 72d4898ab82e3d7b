package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 取消订单
 * goToCancleOrder cancels an order with the chosen reason; its answer reaches the screen only
 * through the BasePresenter (the server message in requestNext). cancleProtocol sends a cancel
 * agreed by protocol and reports to the CancelProtocolPresenter, which may be null for screens
 * that only cancel directly.
 */
public class CancleOrderViewModel extends BaseViewModel<JsonResponse<Object>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private CancelProtocolPresenter protocolPresenter;

    public CancleOrderViewModel(Context context, BasePresenter basePresenter, PayViewPresenter payViewPresenter,
                                CancelProtocolPresenter protocolPresenter) {
        this.basePresenter = basePresenter;
        this.protocolPresenter = protocolPresenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * 取消订单
     *
     * @param userId              操作人
     * @param businessNumber      订单号
     * @param cancelCause         取消原因（字典的 dataCode），可为空
     * @param payPassword         支付违约金时的支付密码，可为空
     * @param compensatoryPayment 违约金，可为空
     * @param compensatoryTrusty  扣除的诚信值，可为空
     * @param isBreach            是否违约（需支付违约金）
     * @param remark              备注，可为空
     */
    public void goToCancleOrder(String userId, String businessNumber, String cancelCause, String payPassword,
                                String compensatoryPayment, String compensatoryTrusty, boolean isBreach, String remark) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("businessNumber", businessNumber);
        map.put("cancelCause", cancelCause);
        map.put("payPassword", payPassword);
        map.put("compensatoryPayment", compensatoryPayment);
        map.put("compensatoryTrusty", compensatoryTrusty);
        // isBreach true sends "1", false sends "0".
        map.put("isBreach", isBreach ? "1" : "0");
        map.put("remark", remark);
        mSubscriber = getCancleSub();
        mOddServer.goToCancleOrder(mSubscriber, map);
    }

    /**
     * 协议取消订单
     *
     * @param cancelCause       取消原因（字典的 dataCode）
     * @param businessNumber    订单号
     * @param cancelPrice       协议的取消费用，可为空
     * @param status            订单当前状态
     * @param operateStatusCode 点击按钮的操作码
     * @param nextStatusCode    取消后的状态，例如 "50"
     * @param remark            备注，可为空
     */
    public void cancleProtocol(String cancelCause, String businessNumber, String cancelPrice, String status,
                               String operateStatusCode, String nextStatusCode, String remark) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        map.put("cancelCause", cancelCause);
        map.put("businessNumber", businessNumber);
        map.put("cancelPrice", cancelPrice);
        map.put("status", status);
        map.put("operateStatusCode", operateStatusCode);
        map.put("nextStatusCode", nextStatusCode);
        map.put("remark", remark);
        mSubscriber = getProtocolSub();
        mOddServer.goToProtocolCancleOrder(mSubscriber, map);
    }

    private Subscriber<JsonResponse<Object>> getCancleSub() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {
        };
    }

    private Subscriber<JsonResponse<Object>> getProtocolSub() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {
            @Override
            public void requestNext(Object result) {
                if (protocolPresenter != null) {
                    protocolPresenter.protocolCancelOrder(result + "");
                }
            }
        };
    }
}
