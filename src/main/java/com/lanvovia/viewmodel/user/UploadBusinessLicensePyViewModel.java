/*
 * Submits a business licence's fields, a client type taken from the cached role, and the access
 * token through UserServer.getLincenceResult. The parsed LicenceResultBean is passed to
 * LicenseVertifiactResultPresenter. The user id and enterprise id come from ACache, so the
 * constructor sets mContext before any upload.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.LicenceResultBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.LicenseVertifiactResultPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UploadBusinessLicensePyViewModel extends BaseViewModel<JsonResponse<LicenceResultBean>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private LicenseVertifiactResultPresenter upHeadPresenter;

    public UploadBusinessLicensePyViewModel(Context mContext, BasePresenter mBasePresenter, LicenseVertifiactResultPresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
        this.mContext = mContext;
    }

    public void uploadBusinessLicense(String photo, String name, String legalperson, String
            identifyid, String address, String validPeriod, String money, String business) {
        HashMap params = new HashMap();
        params.put("photo", photo);
        params.put("name", name);
        params.put("legalperson", legalperson);
        params.put("identifyid", identifyid);
        params.put("address", address);
        // validPeriod is sent under the snake_case key "valid_period".
        params.put("valid_period", validPeriod);
        params.put("money", money);
        params.put("business", business);
        // A cached user_role of "1" is sent as clienttype "0", and any other role is sent as "1".
        params.put("clienttype", ACache.get(mContext).getAsString("user_role").equals("1") ? "0" : "1");
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));

        String entId = ACache.get(mContext).getAsString("entid");
        // A null, empty or literal "null" enterprise id becomes "0", so the server call always
        // receives a non-empty id.
        if(entId==null||"null".equals(entId)||"".equals(entId)){
            entId = "0";
        }
        mSubscriber = incUpUser();
        // The user id and enterprise id travel as separate server arguments, apart from the body
        // map.
        mServer.getLincenceResult(mSubscriber, params,
                ACache.get(mContext).getAsString("my_user_id"), entId);

    }

    private Subscriber<JsonResponse<LicenceResultBean>> incUpUser() {
        return new RXSubscriber<JsonResponse<LicenceResultBean>, LicenceResultBean>(basePresenter) {
            @Override
            public void requestNext(LicenceResultBean licenceResultBean) {
                // The whole result bean is forwarded, with no list to unwrap, because this
                // response's payload is a single LicenceResultBean.
                upHeadPresenter.getResultSucess(licenceResultBean);

            }

        };
    }
}
