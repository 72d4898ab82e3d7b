/*
 * Starts a third-party payment for an order: Thirdpay builds the request from the cached token and
 * role, the fixed ENT product client and the chosen pay type and achid, then sends it with the
 * cached user id and the order id through RechargeServer. Only the first returned item reaches
 * ThirdPayPyPresenter.toMap.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.ThirdPayPyPresenter;
import com.lanvovia.viewmodel.server.RechargeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ChoosePayWayViewModel extends BaseViewModel<JsonResponse<List<ThirdPayPyBean>>> {
    private final RechargeServer mServer;
    private ThirdPayPyPresenter rechargePresenter;
    public ChoosePayWayViewModel(Context context,ThirdPayPyPresenter rechargePresenter){
        mContext = context;
        mServer = new RechargeServer(context);
        this.rechargePresenter = rechargePresenter;
    }

    /**
     * 发起第三方支付
     * @param paytype
     * @param achid
     * @param orderId
     */
    public void Thirdpay(String paytype,String achid,String orderId){
        HashMap<String,String> map = new HashMap<>();
        map.put("access_token",ACache.get(mContext).getAsString("access_token"));
        String userRole = ACache.get(mContext).getAsString("user_role");
        // Unlike the other view models, the role is compared as a raw string: exactly "1" gives
        // clienttype "0", and anything else, including a missing role, gives "1".
        if ("1".equals(userRole)){
            map.put("clienttype","0");
        }else{
            map.put("clienttype","1");
        }
        map.put("prodclient","ENT");
        map.put("paytype",paytype);
        map.put("achid",achid);
        mSubscriber =  getMapSubscriber();
        mServer.Thirdpay(mSubscriber,map,
                ACache.get(mContext).getAsString("my_user_id"),
                orderId);

    }
    private Subscriber<JsonResponse<List<ThirdPayPyBean>>> getMapSubscriber() {
        // A null presenter is passed here, so start, completion and error reporting for this
        // request cannot reach a BasePresenter.
        return new RXSubscriber<JsonResponse<List<ThirdPayPyBean>>, List<ThirdPayPyBean>>(null) {

            @Override
            public void requestNext(List<ThirdPayPyBean> thirdPayPyBeans) {
                // Null or empty results forward nothing; items after the first are ignored.
                if (thirdPayPyBeans!=null&&thirdPayPyBeans.size()>0){
                    rechargePresenter.toMap(thirdPayPyBeans.get(0));
                }
            }


        };
    }

}
