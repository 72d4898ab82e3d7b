/*
 * Handles the wait-for-pay screen through OddServer. It lists entries awaiting payment, changes an
 * entry's price, and starts a batch payment or continues a payment. List and price-change replies
 * arrive as WaitPayBean and go to getEmployeeOddList and ChangePriceSuc respectively. Both payment
 * calls receive a BatchPayBean that is forwarded to toPay. Every method reads the access token
 * from ACache on each call. The presenter is called without a null check, so it must be non-null
 * whenever a reply can arrive.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.oddjob.model.WaitPayBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeWaitPayPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class EmployeeWaitPayViewModel extends BaseViewModel<JsonResponse<WaitPayBean>> {
    private final OddServer mOddServer;
    private EmployeeWaitPayPresenter mEmployeeOddPresenter;
    private BasePresenter basePresenter;
    private Context mContext;

    public EmployeeWaitPayViewModel(Context mContext, BasePresenter basePresenter, EmployeeWaitPayPresenter mEmployeeOddPresenter) {
        this.mEmployeeOddPresenter = mEmployeeOddPresenter;
        this.basePresenter = basePresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    /**
     * role is supplied by the caller and sent unchanged; it is not read from the cache.
     */
    public void getWaitPayList(int page, String jobid, String role, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("clienttype", "1");
        // jobid and address_index are added only when non-empty, so blank filters leave the keys
        // out.
        if (!TextUtils.isEmpty(jobid)) {
            map.put("jobid", jobid + "");
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address_index", address + "");
        }
        map.put("page_index", page + "");
        map.put("page_size", "10");
        map.put("role", role);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        mOddServer.getWaitPayList(mSubscriber, map);
    }

    /*改价*/
    public void getChangePrice(String tips, String punishment, String remark, String id) {
        // The map holds Object values, though every value put into it here is a String.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("clienttype", "1");
        map.put("id", id);
        // Null or empty tips and punishment are sent as "0": for example, tips "5" with punishment
        // "" sends tips=5 and punishment=0. remark is sent exactly as given.
        map.put("tips", TextUtils.isEmpty(tips) ? "0" : tips);
        map.put("punishment", TextUtils.isEmpty(punishment) ? "0" : punishment);
        map.put("remark", remark);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The price-change reply goes through getChangeSub to ChangePriceSuc, not to the list
        // callback.
        mSubscriber = getChangeSub();
        mOddServer.getChangePrice(mSubscriber, map);
    }

    public void getAccountBatchCorderData(String payhids) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clienttype", "1");
        map.put("business", "job");
        map.put("payhids", payhids);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The user id is passed as its own argument rather than in the map, and payhids is sent
        // exactly as given. This subscriber is passed straight to OddServer and is not stored in
        // mSubscriber.
        mOddServer.getAccountBatchCorderData(getPaySub(), map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 继续支付
     *
     * @param orderId
     */
    public void getContinuePay(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clienttype", "1");
        // The order id is sent under the key achid.
        map.put("achid", orderId);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // As in the batch call, the user id travels outside the map and a new payment subscriber
        // is used without touching mSubscriber.
        mOddServer.getContinuePay(getPaySub(), map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<WaitPayBean>> getSub() {
        return new RXSubscriber<JsonResponse<WaitPayBean>, WaitPayBean>(basePresenter) {
            @Override
            public void requestNext(WaitPayBean waitPayBean) {
                mEmployeeOddPresenter.getEmployeeOddList(waitPayBean);
            }
        };
    }

    private Subscriber<JsonResponse<WaitPayBean>> getChangeSub() {
        return new RXSubscriber<JsonResponse<WaitPayBean>, WaitPayBean>(basePresenter) {
            @Override
            public void requestNext(WaitPayBean waitPayBean) {
                mEmployeeOddPresenter.ChangePriceSuc(waitPayBean);
            }
        };
    }

    /**
     * This subscriber is typed on BatchPayBean rather than on the WaitPayBean type argument of the
     * class; both payment methods use it.
     */
    private Subscriber<JsonResponse<BatchPayBean>> getPaySub() {
        return new RXSubscriber<JsonResponse<BatchPayBean>, BatchPayBean>(basePresenter) {
            @Override
            public void requestNext(BatchPayBean waitPayBean) {
                mEmployeeOddPresenter.toPay(waitPayBean);
            }
        };
    }


}
