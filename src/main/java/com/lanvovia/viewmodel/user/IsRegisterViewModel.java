/*
 * Checks whether a phone number is registered by sending it to the server's registration lookup.
 * The response code is turned into a boolean for IsRegisterPresenter by a subscriber that also
 * receives the base presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IsRegisterPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class IsRegisterViewModel extends BaseViewModel {
    private final UserServer mServer;
    private IsRegisterPresenter mIsRegisterPresenter;
    private BasePresenter basePresenter;

    public IsRegisterViewModel(Context context, IsRegisterPresenter isRegisterPresenter, BasePresenter basePresenter) {
        mServer = new UserServer(context);
        this.mIsRegisterPresenter = isRegisterPresenter;
        this.basePresenter = basePresenter;
    }

    public void IsRegister(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Stored in the inherited mSubscriber, replacing the subscriber from any earlier lookup.
        mSubscriber = IsRegister();
        mServer.getRegist(mSubscriber, map);
    }

    private Subscriber<JsonResponse> IsRegister() {
        return new RXSubscriber<JsonResponse, JsonResponse>(basePresenter) {

            @Override
            public void requestNextCode(Object stringJsonResponse) {
                // The base class handling runs before the presenter is told the result.
                super.requestNextCode(stringJsonResponse);
                // Only the exact code "0" reports true; any other code, such as "1" or an error
                // string, reports false, so each code produces exactly one answer.
                if ("0".equals(stringJsonResponse.toString())) {
                    mIsRegisterPresenter.getIsRegister(true);
                } else {
                    mIsRegisterPresenter.getIsRegister(false);

                }
            }
        };
    }
}
