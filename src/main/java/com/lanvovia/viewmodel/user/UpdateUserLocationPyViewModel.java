/*
 * Reports the device's coordinates, the cached user names and the client version through
 * UserServer.updateUserLocation. Any returned string is passed to AddUserLoginPresenter when one
 * is given. The version is trimmed at the first underscore and a missing user id is replaced with
 * "0" before the request. The context, presenters and server are held in this class's own fields.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpdateUserLocationPyViewModel extends BaseViewModel<JsonResponse<String>> {
    private Context mContext;
    private BasePresenter mBasePresenter;
    private final UserServer mServer;
    private AddUserLoginPresenter mAddUserLoginPresenter;

    public UpdateUserLocationPyViewModel(Context context, BasePresenter basePresenter,
                                         AddUserLoginPresenter addUserLoginPresenter) {
        this.mAddUserLoginPresenter = addUserLoginPresenter;
        this.mContext = context;
        this.mBasePresenter = basePresenter;
        mServer = new UserServer(context);
    }


    public void updateUserLocation(double lat, double lon, String userId, String clienttype) {
        // 获取版本号，如果包含"_"，截取之前的
        String clientversion = SystemUtil.getVersionName(mContext);
        // The check keeps the substring from running on an empty or null version. For example,
        // "2.3.1_beta" becomes "2.3.1", while "2.3.1" is left unchanged.
        if (!TextUtils.isEmpty(clientversion) && clientversion.contains("_")) {
            clientversion = clientversion.substring(0, clientversion.indexOf("_"));
        }
        HashMap params = new HashMap();
        // Latitude is sent as "y_coordinate" and longitude as "x_coordinate", and both are stored
        // as Double objects, not strings.
        params.put("y_coordinate", lat);
        params.put("x_coordinate", lon);
        // The names are read from the ACache keys "name" and "nick_name" at call time.
        params.put("user_name", ACache.get(mContext).getAsString("name"));
        params.put("nick_name", ACache.get(mContext).getAsString("nick_name"));
        params.put("clienttype", clienttype);
        // The fixed platform value "android" is sent as "client_type", separate from the caller's
        // "clienttype".
        params.put("client_type", "android");
        params.put("client_version", clientversion);
        mSubscriber = updateUserLocationSubscriber();

        // A null, empty or literal "null" user id becomes "0", so the server call always gets a
        // non-empty id.
        if(userId==null||userId.isEmpty()||"null".equals(userId)){
            userId="0";
        }
        // The id is passed to the server as its own argument and does not go into the map.
        mServer.updateUserLocation(mSubscriber, params, userId);
    }

    private Subscriber<JsonResponse<String>> updateUserLocationSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {

            @Override
            public void requestNext(String result) {
                // The null check lets callers pass no login presenter, in which case the result is
                // dropped.
                if (mAddUserLoginPresenter != null) {
                    mAddUserLoginPresenter.addUserLogin(result);
                }
            }
        };
    }

}
