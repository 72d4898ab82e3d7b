/*
 * Sends a password change for the logged-in user and reports the outcome to ModifyPwdPyPresenter
 * as a boolean. modifyPwd builds a map from both passwords, the cached access token and a client
 * type derived from the cached user role. It then passes that map, a new subscriber and the cached
 * user id to UserServer.getModifyResult.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.ModifyPwdPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ModifyPwdPyViewModel extends BaseViewModel<JsonResponse<String>> {
    private final UserServer mServer;
    private ModifyPwdPyPresenter mModifyPwdPresenter;
    private BasePresenter mBasePresenter;

    public ModifyPwdPyViewModel(Context context, ModifyPwdPyPresenter modifyPwdPresenter, BasePresenter mBasePresenter) {
        this.mServer = new UserServer(context);
        this.mModifyPwdPresenter = modifyPwdPresenter;
        this.mBasePresenter = mBasePresenter;
        this.mContext = context;
    }

    /**
     *
     * @param newPwd 新密码
     * @param oldPwd 旧密码
     */
    public void modifyPwd(String newPwd, String oldPwd) {
        HashMap<String, String> param = new HashMap<>();
        // Both passwords go through MD5Utils.MD5Encode, so the server receives the encoded values,
        // not the raw input.
        param.put("pwd", MD5Utils.MD5Encode(newPwd));
        param.put("oldpwd", MD5Utils.MD5Encode(oldPwd));
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String myRole = ACache.get(mContext).getAsString("user_role");
        int role;
        // An empty or missing cached role falls back to 0. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(myRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(myRole);
        }
        // The employee and hirer roles send clienttype 0. Every other role sends 1.
        if (role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole()) {
            param.put("clienttype", "0");
        } else {
            param.put("clienttype", "1");
        }
        // Kept in the inherited mSubscriber field, which holds only the latest call's subscriber.
        mSubscriber = IsModify();
        this.mServer.getModifyResult(mSubscriber, param, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<String>> IsModify() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNextCode(Object code) {
                // Only the exact text SUCCESS reports true; any other code reports false. A null
                // code would throw on toString.
                if ("SUCCESS".equals(code.toString())) {
                    mModifyPwdPresenter.getIsModifyPwd(true);
                } else {
                    mModifyPwdPresenter.getIsModifyPwd(false);
                }
            }
        };
    }
}
