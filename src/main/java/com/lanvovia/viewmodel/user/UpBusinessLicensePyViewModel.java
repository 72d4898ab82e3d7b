/*
 * Sends a single image value to UserServer.UpBusinessLicense for the cached user. It then forwards
 * the first entry of the returned UpOkPyBean list to
 * UpBusinessLicensePyPresenter.getBusinessLicenseInfo. Only the image value goes in the map; the
 * cached user id is passed as a separate argument, and no access token is added.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UpOkPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpBusinessLicensePyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpBusinessLicensePyViewModel extends BaseViewModel<JsonResponse<List<UpOkPyBean>>> {
    private BasePresenter basePresenter;
    private final UserServer mServer;
    private UpBusinessLicensePyPresenter upHeadPresenter;

    public UpBusinessLicensePyViewModel(Context mContext, BasePresenter basePresenter, UpBusinessLicensePyPresenter upHeadPresenter) {
        this.basePresenter = basePresenter;
        this.mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
        this.mContext=mContext;
    }

    public void upBusinessLicense(String userPhoto) {
        HashMap<String, String> param=new HashMap<>();
        // The value arrives as userPhoto but is sent under the key idcard.
        param.put("idcard",userPhoto);
        mSubscriber=upHead();
        mServer.UpBusinessLicense(mSubscriber,param,ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<UpOkPyBean>>> upHead() {
     return new RXSubscriber<JsonResponse<List<UpOkPyBean>>,List<UpOkPyBean>>(basePresenter) {

         @Override
         public void requestNext(List<UpOkPyBean> info) {
             // Only the first element is used. An empty list makes get(0) throw
             // IndexOutOfBoundsException, and a null list throws NullPointerException.
             upHeadPresenter.getBusinessLicenseInfo(info.get(0));
         }
     };
    }
}
