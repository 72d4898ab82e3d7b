/*
 * Sends latitude, longitude and user id to UserServer.updateUserLocation and passes any string
 * result to AddUserLoginPresenter when one is given. Unlike UpdateUserLocationPyViewModel, it
 * reads no cache, sends no version, and leaves the user id unchanged.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpdateUserLocationViewModel extends BaseViewModel<JsonResponse<String>> {
    private Context mContext;
    private BasePresenter mBasePresenter;
    private final UserServer mServer;
    private AddUserLoginPresenter mAddUserLoginPresenter;

    public UpdateUserLocationViewModel(Context context, BasePresenter basePresenter,
                                       AddUserLoginPresenter addUserLoginPresenter) {
        this.mContext = context;
        this.mBasePresenter = basePresenter;
        this.mAddUserLoginPresenter = addUserLoginPresenter;
        mServer = new UserServer(context);
    }


    public void updateUserLocation(double lat, double lon, String userId) {
        HashMap params = new HashMap();
        // Coordinates are turned into strings with String.valueOf, so 31.2 is sent as "31.2".
        params.put("lat", String.valueOf(lat));
        params.put("lon", String.valueOf(lon));
        params.put("userId", userId);
        mSubscriber = updateUserLocationSubscriber();
        // The userId appears twice, once as the "userId" parameter and once as a separate argument
        // to the server call.
        mServer.updateUserLocation(mSubscriber, params, userId);
    }

    private Subscriber<JsonResponse<String>> updateUserLocationSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {

            @Override
            public void requestNext(String result) {
                // Without a login presenter, a successful result is ignored.
                if (mAddUserLoginPresenter != null) {
                    mAddUserLoginPresenter.addUserLogin(result);
                }
            }
        };
    }

}
