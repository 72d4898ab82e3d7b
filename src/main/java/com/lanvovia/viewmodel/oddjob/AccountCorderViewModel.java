/*
 * Requests order data for a set of billing items from OddServer and hands the result to
 * AccountCorderPresenter. getAccountCorderData builds the request map from its three arguments
 * plus the cached role, access token and user id. It then passes a new subscriber, which forwards
 * either the parsed AccountCorderBean or a bare status code to the presenter, each only when the
 * presenter is non-null.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.AccountCorderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 支付页viewModel
 *
 */

public class AccountCorderViewModel extends BaseViewModel<JsonResponse<AccountCorderBean>> {
    private BasePresenter basePresenter;
    private AccountCorderPresenter mPresenter;
    private OddServer mOddServer;

    public AccountCorderViewModel(Context context, BasePresenter mBasePresenter, AccountCorderPresenter presenter) {
        mPresenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        basePresenter = mBasePresenter;
    }

    public void getAccountCorderData(String business,String billingItemIds,String bconfirm) {
        HashMap<String,String> hashMap=new HashMap<>();
        String roleStr =ACache.get(mContext).getAsString("user_role");
        int roleType;
        if (TextUtils.isEmpty(roleStr)){
            roleType=0;
        }else{
            roleType=Integer.parseInt(roleStr);
        }
        // The test here checks employee and hirer instead of enterprise and agent. Those two send
        // clienttype "0", and every other role value sends "1". An empty cached role becomes 0 and
        // goes through the same test, while a non-numeric one makes parseInt throw.
        if (roleType==UserRole.employee.getRole()|| roleType==UserRole.hirer.getRole()) {
            hashMap.put("clienttype", "0");
        }else{
            hashMap.put("clienttype", "1");
        }
        hashMap.put("business", business);
        // All selected billing item ids travel as a single string under the key "ids"; this method
        // does not split or check them.
        hashMap.put("ids", billingItemIds);
        hashMap.put("bconfirm", bconfirm);
        hashMap.put("access_token", ACache.get(mContext).getAsString("access_token"));

        // The new subscriber replaces the one held in mSubscriber from any earlier call.
        mSubscriber = getAccountCorderSub();
        mOddServer.getAccountCorderData(mSubscriber, hashMap, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<AccountCorderBean>> getAccountCorderSub() {
        return new RXSubscriber<JsonResponse<AccountCorderBean>, AccountCorderBean>(basePresenter) {

            @Override
            public void requestNextCode(Object code) {
                // The raw status code is handed on as an Object; this class does not interpret it,
                // unlike the balance view model.
                if (null != mPresenter) {
                    mPresenter.getAccountCorderCode(code);
                }
            }

            @Override
            public void requestNext(AccountCorderBean data) {
                // Successful responses reach the presenter as the parsed bean.
                if (null != mPresenter) {
                    mPresenter.getAccountCorder(data);
                }
            }
        };
    }


}
