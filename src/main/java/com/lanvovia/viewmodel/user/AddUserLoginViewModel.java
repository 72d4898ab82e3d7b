/*
 * Records a login. addUserLogin puts the coordinates, a fixed appId of "1", and the app version
 * name and IP address from SystemUtil into a string map. It passes the map to
 * UserServer.addUserLogin with a fresh subscriber. The result string that reaches that
 * subscriber's requestNext goes to AddUserLoginPresenter.addUserLogin when a presenter was
 * supplied.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description： 添加用户登录信息的ViewModel
 */
public class AddUserLoginViewModel extends BaseViewModel<JsonResponse<String>> {
    private final UserServer mServer;
    private AddUserLoginPresenter mAddUserLoginPresenter;
    /**
     * Kept from the constructor because addUserLogin needs it for the SystemUtil lookups.
     */
    private Context mContext;
    private BasePresenter mBasePresenter;

    public AddUserLoginViewModel(Context context, BasePresenter presenter, AddUserLoginPresenter addUserLoginPresenter) {
        this.mAddUserLoginPresenter = addUserLoginPresenter;
        this.mContext = context;
        this.mBasePresenter = presenter;
        mServer = new UserServer(context);
    }


    public void addUserLogin(double xCoordinate, double yCoordinate) {
        HashMap<String, String> map = new HashMap<>();
        // Coordinates go out as Double.toString text. So 30 becomes "30.0", and very small values
        // appear in exponent form, such as "1.0E-5".
        map.put("xCoordinate", String.valueOf(xCoordinate));
        map.put("yCoordinate", String.valueOf(yCoordinate));
        map.put("appId", "1");
        map.put("appVersion", SystemUtil.getVersionName(mContext));
        map.put("loginIp", SystemUtil.getIPAddress(mContext));
        mSubscriber = addUserLoginSubscriber();
        mServer.addUserLogin(mSubscriber, map);

    }

    private Subscriber<JsonResponse<String>> addUserLoginSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNext(String result) {
                // With a null presenter the result is dropped instead of throwing.
                if (mAddUserLoginPresenter != null) {
                    mAddUserLoginPresenter.addUserLogin(result);
                }
            }
        };
    }

}
