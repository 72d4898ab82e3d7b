/*
 * Submits a real-name check of a name, an ID number and an ID type for the cached user. It passes
 * the server's list of strings to NameVerifyPyPresenter.verifyName. Unlike the card-photo flow, no
 * clienttype is sent. Only the cached access token joins the caller's values, and the cached user
 * id goes to UserServer.getVerifyResult as a separate argument.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.NameVerifyPyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NameVerifyPyViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    private BasePresenter basePresenter;
    private final UserServer mServer;
    private NameVerifyPyPresenter verifyPresenter;

    public NameVerifyPyViewModel(Context context, BasePresenter basePresenter, NameVerifyPyPresenter verifyPresenter) {
        this.basePresenter=basePresenter;
        this.mServer=new UserServer(context);
        this.verifyPresenter=verifyPresenter;
        this.mContext=context;
    }

    public void verifyName(String name, String num, String idType) {
        HashMap<String, String> param=new HashMap<>();
        param.put("name",name);
        param.put("num",num);
        // The key is IDtype with exactly this casing.
        param.put("IDtype",idType);
        param.put("access_token",ACache.get(mContext).getAsString("access_token"));
        mSubscriber=verifyName();
        mServer.getVerifyResult(mSubscriber,param,ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<String>>> verifyName() {
       return new RXSubscriber<JsonResponse<List<String>>,List<String>>(basePresenter) {
           @Override
           public void requestNext(List<String> result) {
               // The list is passed through unchanged, with no check for null or empty here.
               verifyPresenter.verifyName(result);
           }
       };
    }
}
