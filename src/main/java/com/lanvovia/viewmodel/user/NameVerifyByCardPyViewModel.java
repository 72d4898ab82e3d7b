/*
 * Drives identity verification by card photos for the logged-in user. getVerify submits the front
 * and back photo values, and isVerifyWin asks for the verification status. Both add the cached
 * access token, user id and a role-derived client type, then call UserServer with a new
 * subscriber. The two subscribers pass the parsed UserNamePyBean to different presenter callbacks:
 * getName after a submission and isWin after a status check. Both calls assign the same
 * mSubscriber field, so it holds whichever subscriber was created last.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UserNamePyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.NameVerifyByCardPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NameVerifyByCardPyViewModel extends BaseViewModel<JsonResponse<UserNamePyBean>> {
    private BasePresenter basePresenter;
    private final UserServer mServer;
    private NameVerifyByCardPyPresenter verifyByCardPresenter;

    public NameVerifyByCardPyViewModel(Context context, BasePresenter basePresenter, NameVerifyByCardPyPresenter verifyByCardPresenter) {
        this.basePresenter=basePresenter;
        this.mServer = new UserServer(context);
        this.verifyByCardPresenter = verifyByCardPresenter;
        this.mContext=context;
    }

    public void getVerify(String cardPhoto, String backPhoto) {
        HashMap<String, String> param=new HashMap<>();
        // The photo values are put into the map as given, with no encoding here.
        param.put("cardphoto",cardPhoto);
        param.put("backphoto",backPhoto);
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String myRole = ACache.get(mContext).getAsString("user_role");
        int role;
        // An empty or missing role becomes 0. A non-numeric cached role makes parseInt throw.
        if (TextUtils.isEmpty(myRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(myRole);
        }
        // The employee and hirer roles map to clienttype 0, and every other role to 1.
        if (role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole()) {
            param.put("clienttype", "0");
        } else {
            param.put("clienttype", "1");
        }
        // The user id is sent twice: once in the map as userid and once as the separate argument
        // to UserServer.
        param.put("userid",ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber=getVerify();
        mServer.getVerify(mSubscriber,param,ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * Builds the same token, client type and user id parameters as getVerify but with no photos,
     * then queries the verification state.
     */
    public void isVerifyWin() {
        HashMap<String, String> param=new HashMap<>();
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String myRole = ACache.get(mContext).getAsString("user_role");
        int role;
        if (TextUtils.isEmpty(myRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(myRole);
        }
        if (role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole()) {
            param.put("clienttype", "0");
        } else {
            param.put("clienttype", "1");
        }
        param.put("userid",ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber=isVerify();
        mServer.isVerifyWin(mSubscriber,param,ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * Forwards the result of a photo submission to getName.
     */
    private Subscriber<JsonResponse<UserNamePyBean>> getVerify() {
        return new RXSubscriber<JsonResponse<UserNamePyBean>, UserNamePyBean>(basePresenter) {
            @Override
            public void requestNext(UserNamePyBean info) {
                verifyByCardPresenter.getName(info);
            }
        };
    }

    /**
     * Forwards the result of a status query to isWin.
     */
    private Subscriber<JsonResponse<UserNamePyBean>> isVerify() {
        return new RXSubscriber<JsonResponse<UserNamePyBean>, UserNamePyBean>(basePresenter) {
            @Override
            public void requestNext(UserNamePyBean info) {
                verifyByCardPresenter.isWin(info);
            }
        };
    }
}
