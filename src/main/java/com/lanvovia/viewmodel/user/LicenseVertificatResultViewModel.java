/*
 * Queries the status of a licence verification. The request map carries is_query "1" and the
 * cached access token, while the cached user id and entid go to UserServer as separate arguments.
 * The subscriber built for each call unwraps the LicenceResultBean and hands it to the presenter's
 * getResultSucess.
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

public class LicenseVertificatResultViewModel extends BaseViewModel<JsonResponse<LicenceResultBean>> {
    private final UserServer mServer;
    private LicenseVertifiactResultPresenter upHeadPresenter;
    private BasePresenter basePresenter;

    public LicenseVertificatResultViewModel(Context mContext, BasePresenter basePresenter, LicenseVertifiactResultPresenter upHeadPresenter) {
        this.basePresenter = basePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
        // mContext must be set here because getLincenceResult reads the cache through it on every
        // call.
        this.mContext = mContext;
    }

    public void getLincenceResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("is_query", "1");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Kept in the inherited mSubscriber, replacing the subscriber from any earlier query.
        mSubscriber = incUpUser();
        // All three cache reads happen at call time, so values written to the cache after
        // construction are still used; a missing key is passed on as whatever ACache returns for
        // it.
        mServer.getLincenceResult(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"), ACache.get(mContext).getAsString("entid"));

    }

    /**
     * Subscriber for the licence verification result
     * 执照认证结果的观察者
     */
    private Subscriber<JsonResponse<LicenceResultBean>> incUpUser() {
        return new RXSubscriber<JsonResponse<LicenceResultBean>, LicenceResultBean>(basePresenter) {
            @Override
            public void requestNext(LicenceResultBean upUserBean) {

                // Forwards the unwrapped bean to the presenter without a null check on either.
                upHeadPresenter.getResultSucess(upUserBean);
            }
        };
    }

}
