/*
 * Loads the payee accounts bound to the given achid and passes the decoded PayeeListBean to a
 * PayeeListPresenter. getPayeeList sends the cached user id, a fixed client type, achid and the
 * access token. The cached user id is also passed to OddServer as a separate argument. A new
 * subscriber in the inherited mSubscriber returns the bean through requestNext.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.PayeeListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.PayeeListPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 雇主绑定的收款人帐号列表
 */
public class PayeeListViewModel extends BaseViewModel<JsonResponse<PayeeListBean>> {

    private PayeeListPresenter payeeListPresenter;
    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    /**
     * This field is declared here, so it hides the inherited mContext; the methods below read this
     * one.
     */
    private Context mContext;

    public PayeeListViewModel(Context mContext, BasePresenter basePresenter,
                              PayeeListPresenter payeeListPresenter){
        this.payeeListPresenter=payeeListPresenter;
        this.basePresenter=basePresenter;
        this.mOddServer=new OddServer(mContext);
        this.mContext = mContext;
    }

    public void getPayeeList(String achid){
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userid", ACache.get(mContext).getAsString(
                "my_user_id"));
        // clienttype is always "1" here, with no role lookup, unlike the other view models.
        reqMap.put("clienttype", "1");
        reqMap.put("achid", achid);
        reqMap.put("access_token", ACache.get(mContext).getAsString(
                "access_token"));
        mSubscriber = getSub();
        // The user id is read from ACache twice, once for the map and once for this argument.
        mOddServer.getPayeeList(mSubscriber, reqMap, ACache.get(mContext)
                .getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<PayeeListBean>> getSub() {
        return new RXSubscriber<JsonResponse<PayeeListBean>, PayeeListBean>(basePresenter) {

            @Override
            public void requestNext(PayeeListBean data) {
                // There is no null check on the presenter before forwarding, unlike the sibling
                // view models.
                payeeListPresenter.getList(data);
            }

        };
    }

}
