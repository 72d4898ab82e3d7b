/*
 * Sends withdrawal-related requests through WithDrawalServer and routes each reply to one callback
 * of a WithDrawalPresenter. Each public method builds a fresh string map, mostly from the ACache
 * entries "access_token" and "my_user_id" plus its arguments. It then stores a new subscriber in
 * the inherited mSubscriber and calls the server. Three subscriber builders decide the callback:
 * getMapSubscriber feeds the first string to toMap, getBindSubscriber feeds it to toBind, and
 * getPaySubscriber calls toSet. Every public method reassigns mSubscriber, so it refers to the
 * most recent request's subscriber.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.Base64Utils;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WithDrawalServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

//提现
public class WithdrawalViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    private final WithDrawalServer mServer;
    private BasePresenter basePresenter;
    private WithDrawalPresenter presenter;

    public WithdrawalViewModel(Context context, BasePresenter basePresenter, WithDrawalPresenter presenter) {
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WithDrawalServer(context);
        this.presenter = presenter;
    }

    public void getFrequency() {
        HashMap<String, String> map = new HashMap<>();
        final String Uid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", Uid);
        final String role = ACache.get(mContext).getAsString("user_role");
        // A missing or empty role gives 0, and any other non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        int userRole = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);

        // Enterprise and agent roles are sent as clienttype "1", and every other role as "0".
        if (userRole == UserRole.enterprise.getRole()
                || userRole == UserRole.agent.getRole()) {  //企业用户 代理商
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getMapSubscriber();
        // The user id is read from the cache a second time for the server argument, separately
        // from the "userid" map entry above.
        mServer.getFrequency(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> list) {
                // Only the first element is forwarded, and a null or empty reply produces no
                // callback.
                if (list != null && list.size() > 0) {
                    presenter.toMap(list.get(0));
                }
            }
        };
    }

    /**
     * 绑定微信
     */

    public void getBindWeChat(String clientType, String cardid, String bindtype, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("clienttype", clientType);
        map.put("cardid", cardid);
        map.put("bindtype", bindtype);
        map.put("name", name);
        // getBindWeChat, BindAli and bindBank all share this subscriber and the same server call,
        // so all their replies arrive at presenter.toBind.
        mSubscriber = getBindSubscriber();
        mServer.getBindWeChat(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));

    }

    private Subscriber<JsonResponse<List<String>>> getBindSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> list) {
                if (list != null && list.size() > 0) {
                    presenter.toBind(list.get(0));
                }
            }
        };
    }

    /**
     * This method matches getBindWeChat in both fields and endpoint, so only the caller's
     * clienttype and bindtype values tell the two requests apart.
     */
    public void BindAli(String clientType, String cardid, String bindtype, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("clienttype", clientType);
        map.put("cardid", cardid);
        map.put("bindtype", bindtype);
        map.put("name", name);
        mSubscriber = getBindSubscriber();
        mServer.getBindWeChat(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 绑定银行卡
     */

    public void bindBank(String name, String idCard, String mobile, String clienttype, String cardid, String bindtype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("mobile", mobile);
        map.put("clienttype", clienttype);
        map.put("cardid", cardid);
        map.put("bindtype", bindtype);
        mSubscriber = getBindSubscriber();
        // This uses the same endpoint as the other binding methods, with idCard and mobile added
        // to the map.
        mServer.getBindWeChat(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 现金绑定银行卡
     */

    public void incBindBank(String payAccount, String depositBank, String payAccounthouseholder
    ) {
        // Unlike the other binding calls, this map carries no access token or user id and uses
        // fixed payAccountType and payType codes.
        HashMap<String, String> map = new HashMap<>();
        map.put("depositBank", depositBank);
        map.put("payAccount", payAccount);
        map.put("payAccountType", "2");
        map.put("payAccounthouseholder", payAccounthouseholder);
        map.put("payType", "3");

        mSubscriber = getBindSubscriber();
        mServer.getIncBindBankChat(mSubscriber, map);
    }

    /**
     * 兑换码兑换
     */
    public void exchange(String exchangeCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("exchangeCode", exchangeCode);
        // The cached user id goes under the key "userRpcvo". The reply reuses getMapSubscriber, so
        // its first string arrives at presenter.toMap just like a getFrequency reply.
        map.put("userRpcvo", ACache.get(mContext).getAsString("my_user_id"));

        mSubscriber = getMapSubscriber();
        mServer.exchange(mSubscriber, map);
    }

    /**
     * 添加支付密码
     */
    public void setPayPwd(String password) {
        HashMap<String, String> map = new HashMap<>();
        // The password is MD5-hashed first, then "/." is appended to the hash and the result is
        // Base64-encoded; changing this order or the suffix changes the value sent.
        String pass = MD5Utils.MD5Encode(password);
        map.put("password", Base64Utils.getBase64(pass + "/."));
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getPaySubscriber();
        mServer.setPayPwd(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getPaySubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> list) {
                // toSet fires on every delivered reply, whatever the list holds, including null or
                // empty.
                presenter.toSet();
            }
        };
    }
}
