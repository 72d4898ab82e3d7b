/*
 * Sends a balance payment for an order to OddServer and routes the server's reply to
 * AccountBalancePresenter. The payment is confirmed either by a pay password or, for fingerprint
 * pay, by a device number. Both request methods read the role, access token and user id from
 * ACache and build the same parameter map apart from that credential. They share one subscriber
 * factory, whose subscriber turns the reply's status code into a success, failure or
 * no-pay-password callback and forwards extra pay data through getPayMsg.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.AccountBalancePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 支付页viewModel
 *
 */

public class AccountBalanceViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private OddServer mOddServer;
    private AccountBalancePresenter mPresenter;
    public AccountBalanceViewModel(Context context, BasePresenter mBasePresenter,AccountBalancePresenter presenter) {
        mPresenter=presenter;
        mOddServer=new OddServer(context);
        mContext=context;
        basePresenter=mBasePresenter;
    }

    public void getAccountBalanceData(String id,String orderId,String paypwd) {
        //初始化参数
        HashMap<String, String> map = new HashMap<String,String>();
        String roleStr =ACache.get(mContext).getAsString("user_role");

        // The cached role string becomes an int: an empty or absent value becomes 0, and a
        // non-numeric value makes parseInt throw NumberFormatException before any request is sent.
        int roleType;
        if (TextUtils.isEmpty(roleStr)){
            roleType=0;
        }else{
            roleType=Integer.parseInt(roleStr);
        }
        // Enterprise and agent roles send clienttype "1"; every other role value, including the 0
        // from an empty cache entry unless it equals one of those two roles, sends "0".
        if (roleType==UserRole.enterprise.getRole()|| roleType==UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        }else{
            map.put("clienttype", "0");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("achid", orderId);
        // Only the MD5 hash of the pay password is put in the map, not the text the user typed.
        map.put("paypwd", MD5Utils.MD5Encode(paypwd));
        // Each call replaces the mSubscriber kept by BaseViewModel with a fresh subscriber before
        // the request starts.
        mSubscriber=getAccountBalanceDataSub();
        mOddServer.getAccountBalanceData(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), id);
    }
    /**
     * Builds the same map and calls the same OddServer endpoint as getAccountBalanceData, but
     * devicenumber takes the place of paypwd, so the server tells the two kinds of payment apart
     * by which key is present.
     */
    public void getAccountBalanceFingerPayData(String id,String orderId,String mDeviceNumber) {
        HashMap<String, String> map = new HashMap<String,String>();
        String roleStr =ACache.get(mContext).getAsString("user_role");

        int roleType;
        if (TextUtils.isEmpty(roleStr)){
            roleType=0;
        }else{
            roleType=Integer.parseInt(roleStr);
        }
        if (roleType==UserRole.enterprise.getRole()|| roleType==UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        }else{
            map.put("clienttype", "0");
        }

        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("achid", orderId);
        map.put("devicenumber", mDeviceNumber);
        mSubscriber=getAccountBalanceDataSub();
        mOddServer.getAccountBalanceData(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), id);
    }

    private Subscriber<JsonResponse<String>> getAccountBalanceDataSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestSubjoinNext(String id,String mode,String payData) {
                // Extra pay data carried with the reply is passed to the presenter unchanged.
                mPresenter.getPayMsg(id,mode,payData);
            }
            @Override
            public void requestNextCode(Object code) {
                // code must not be null because toString is called on it. "NMPD" goes to getNMPD,
                // "PAYSUCCESS" or "SUCCESS" goes to getAccountBalanceData(true), and any other
                // code, for example "FAIL", goes to getAccountBalanceData(false).
                if(null!=mPresenter) {
                    if("NMPD".equals(code.toString())){
                        mPresenter.getNMPD();
                    }else if("PAYSUCCESS".equals(code.toString())||"SUCCESS".equals(code.toString())){
                        mPresenter.getAccountBalanceData(true);
                    }else {
                        mPresenter.getAccountBalanceData(false);
                    }
                }
            }
        };
    }
}
