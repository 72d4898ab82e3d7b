/*
 * Sends an enterprise user's profile fields to UserServer.incUpUser and passes the first returned
 * bean to the update presenter. The access token and user id are read from the ACache keys
 * "access_token" and "my_user_id" at call time, so both must be cached before incUpUser is called.
 * The subscriber is built fresh for each request and stored in the inherited mSubscriber field
 * before the server call uses it.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UpEnterpriceUserPyBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpdateEnterpriceUserPyPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpEnterpriceUserInfoPyViewModel extends BaseViewModel<JsonResponse<List<UpEnterpriceUserPyBean>>> {

    private final UserServer mServer;
    private UpdateEnterpriceUserPyPresenter updateUserPresenter;

    public UpEnterpriceUserInfoPyViewModel(Context mContext, UpdateEnterpriceUserPyPresenter updateUserPresenter) {
        mServer = new UserServer(mContext);
        this.updateUserPresenter = updateUserPresenter;
        // Sets the inherited mContext field, which incUpUser needs for every ACache lookup.
        this.mContext = mContext;
    }

    public void incUpUser(String logo, String name, String enterpriseNatureName, String
            industry, String address, String desc, String contact, String email, String contactTelephone, String clienttype) {
        HashMap params = new HashMap();
        params.put("logo", logo);
        params.put("name", name);
        // The same name value is sent twice, as "name" and as "shortname".
        params.put("shortname", name);
        params.put("enterpriseNatureName", enterpriseNatureName);
        params.put("industry", industry);
        params.put("address", address);
        params.put("desc", desc);
        params.put("contact", contact);
        params.put("email", email);
        params.put("contactTelephone", contactTelephone);
        params.put("clienttype", clienttype);
        // The token is read from the cache on each call rather than passed in, so a token
        // refreshed between calls is picked up.
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The subscriber must be assigned before the server call below, because that call is
        // handed mSubscriber.
        mSubscriber = this.incUpUser();
        mServer.incUpUser(mSubscriber, params, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<UpEnterpriceUserPyBean>>> incUpUser() {
        // No presenter is passed to RXSubscriber here, so only requestNext links this request back
        // to the UI.
        return new RXSubscriber<JsonResponse<List<UpEnterpriceUserPyBean>>, List<UpEnterpriceUserPyBean>>(null) {
            @Override
            public void requestNext(List<UpEnterpriceUserPyBean> upEnterPriceUserPyBean) {

                // Only the first bean reaches UpdateEnterpriseUserInfo, and an empty list makes
                // get(0) throw IndexOutOfBoundsException.
                updateUserPresenter.UpdateEnterpriseUserInfo(upEnterPriceUserPyBean.get(0));
            }

        };
    }
}
