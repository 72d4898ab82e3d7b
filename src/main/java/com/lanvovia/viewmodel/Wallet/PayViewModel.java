/*
 * Checks whether the user has a payment password and reports the answer to a PayViewPresenter as a
 * boolean. judgePwd sends the cached access token and a clienttype chosen from the cached role
 * through PayViewServer.judgePwd, with a subscriber from hasPwd and the cached user id. The
 * subscriber turns the SetPayPwdBean's set flag into true or false.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.PayViewServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class PayViewModel extends BaseViewModel<JsonResponse<SetPayPwdBean>> {
    private PayViewPresenter presenter;
    private final PayViewServer server;

    public PayViewModel(Context mContext, PayViewPresenter presenter) {
        this.server = new PayViewServer(mContext);
        this.presenter = presenter;
        this.mContext = mContext;
    }

    /**
     * Role 0 is used when no role is cached; a role string that is not an integer makes
     * Integer.parseInt throw before the request is sent.
     */
    public void judgePwd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String role = ACache.get(mContext).getAsString("user_role");
        int roleInt = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        mSubscriber = hasPwd();
        server.judgePwd(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    //判断是否设置支付密码
    private Subscriber<JsonResponse<SetPayPwdBean>> hasPwd() {
        return new RXSubscriber<JsonResponse<SetPayPwdBean>, SetPayPwdBean>(null) {

            @Override
            public void requestNext(SetPayPwdBean instanceBean) {
                // Nothing is reported when presenter is null.
                if (presenter != null) {
                    // Only getSet() equal to "1" means a password exists. Because the literal is
                    // the receiver of equals, "0", any other text, or a null set value all give
                    // false.
                    if ("1".equals(instanceBean.getSet())) {
                        presenter.getHasPwd(true);
                    } else {
                        presenter.getHasPwd(false);
                    }

                }
            }
        };
    }
}
