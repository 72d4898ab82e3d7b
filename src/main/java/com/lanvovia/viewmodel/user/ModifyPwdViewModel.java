/*
 * Prepares a password change by putting the new and old passwords, unencoded, into a map under the
 * keys newPassword and oldPassword. It then creates a subscriber and stores it in the inherited
 * mSubscriber field. The subscriber turns the response code into a boolean for ModifyPwdPresenter,
 * and here the code 0 means success.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.ModifyPwdPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ModifyPwdViewModel extends BaseViewModel {
    private final UserServer mServer;
    private ModifyPwdPresenter mModifyPwdPresenter;
    private BasePresenter mBasePresenter;

    public ModifyPwdViewModel(Context context, ModifyPwdPresenter modifyPwdPresenter, BasePresenter mBasePresenter) {
        this.mServer = new UserServer(context);
        this.mModifyPwdPresenter = modifyPwdPresenter;
        this.mBasePresenter = mBasePresenter;
    }

    public void modifyPwd(String newPassword, String oldPassword) {
        HashMap<String, String> param = new HashMap<>();
        param.put("newPassword", newPassword);
        param.put("oldPassword", oldPassword);
        mSubscriber = IsModify();
    }

    private Subscriber<JsonResponse> IsModify() {
        return new RXSubscriber<JsonResponse, JsonResponse>(mBasePresenter) {
            @Override
            public void requestNextCode(Object code) {
                // The base RXSubscriber handling runs before the presenter is told the result.
                super.requestNextCode(code);
                // A code whose string form is exactly 0 reports true. Anything else reports false,
                // and a null code throws on toString.
                if ("0".equals(code.toString())) {
                    mModifyPwdPresenter.getIsModifyPwd(true);//修改密码成功
                } else {
                    mModifyPwdPresenter.getIsModifyPwd(false);//修改密码失败
                }
            }
        };
    }
}
