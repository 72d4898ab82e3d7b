/*
 * Uploads an identity-card value for a business licence through UserServer.UploadBusinessLicense
 * and passes the first returned string to UpBusinessLicensePresenter. The role, token, user id and
 * enterprise id all come from ACache, which the constructor makes reachable by setting mContext.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpBusinessLicensePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UploadBusinessLicenseViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpBusinessLicensePresenter upHeadPresenter;


    public UploadBusinessLicenseViewModel(Context mContext, BasePresenter mBasePresenter, UpBusinessLicensePresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
        this.mContext = mContext;
    }

    public void uploadBusinessLicense(String idCard) {
        HashMap params = new HashMap();
        params.put("idcard", idCard);
        // A cached user_role of "1" maps to clienttype "0", and any other value maps to "1". This
        // is the same rule as in UploadBusinessLicensePyViewModel.
        params.put("clienttype", ACache.get(mContext).getAsString("user_role").equals("1") ? "0" : "1");
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = upload();
        // The cached "entid" is passed unchanged, with no "0" substitution as in the Py variant.
        mServer.UploadBusinessLicense(mSubscriber, params,
                ACache.get(mContext).getAsString("my_user_id"), ACache.get(mContext).getAsString("entid"));

    }

    private Subscriber<JsonResponse<List<String>>> upload() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> list) {
                // Only the first string is forwarded, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                upHeadPresenter.getUploadBusinessLicense(list.get(0));
            }

        };
    }
}
