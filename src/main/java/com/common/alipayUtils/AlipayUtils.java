package com.common.alipayUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an Alipay payment for an order the server created and reports the outcome to the
 * caller's handler as a PayResult map (message what SDK_PAY_FLAG).
 *
 * No Alipay client is part of this build, so no money can move: every payment is answered with
 * resultStatus "4000" (payment failed), which callers read as not paid.
 */
public class AlipayUtils {

    public static final int SDK_PAY_FLAG = 1;

    private final String mOrderId;
    private final Handler mHandler;

    /**
     * @param notifyUrl where Alipay would report the payment to the server
     */
    public AlipayUtils(Context context, String orderId, String notifyUrl, Handler handler) {
        mOrderId = orderId;
        mHandler = handler;
    }

    /**
     * @param subject goods title
     * @param body    goods description
     * @param price   amount in yuan
     */
    public void aliPay(String subject, String body, String price) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付不可用，订单" + mOrderId + "未支付");
        Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
        mHandler.sendMessage(msg);
    }
}
