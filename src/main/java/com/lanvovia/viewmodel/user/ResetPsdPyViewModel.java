/*
 * Resets a password using a phone number, a verification code and a new password, then passes the
 * server's string result to ResetPsdPyPresenter.resetPsd. No cached token, user id or role is
 * read. The client type comes from the caller, and the request goes to UserServer.getResetResult
 * with a new subscriber held in mSubscriber.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.ResetPsdPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ResetPsdPyViewModel extends BaseViewModel<JsonResponse<String>> {
     private BasePresenter basePresenter;
     private final UserServer mServer;
     private ResetPsdPyPresenter resetPsdPresenter;

    public ResetPsdPyViewModel(Context context, BasePresenter basePresenter, ResetPsdPyPresenter resetPsdPresenter) {
        this.basePresenter = basePresenter;
        this.mServer = new UserServer(context);
        this.resetPsdPresenter = resetPsdPresenter;
    }

    public void getReset(String phone, String newPsd, String code, String clienttype) {
        HashMap<String, String> param=new HashMap<>();
        param.put("phone",phone);
        // The new password passes through MD5Utils.MD5Encode, as in ModifyPwdPyViewModel.
        param.put("pwd", MD5Utils.MD5Encode(newPsd));
        param.put("vcode",code);
        // Here the caller supplies clienttype, rather than it being derived from the cached role.
        param.put("clienttype",clienttype);
        mSubscriber=getReset();
        mServer.getResetResult(mSubscriber,param);
    }

    private Subscriber<JsonResponse<String>> getReset() {
         return new RXSubscriber<JsonResponse<String>,String>(basePresenter) {
             @Override
             public void requestNext(String result) {
                 // Receives the response data string through requestNext, not the response code.
                 resetPsdPresenter.resetPsd(result);
             }
         };
    }
}
