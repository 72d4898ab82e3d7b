/*
 * Loads the city list: getCityList sends an empty parameter map through HomeServer, and
 * getCityListSubscriber passes the decoded SelectCityBean to the city presenter. basePresenter is
 * given to RXSubscriber, and the subscriber is stored in the inherited mSubscriber field before
 * the call.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.SelectCityPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class SelcetCityViewModel extends BaseViewModel<JsonResponse<SelectCityBean>> {
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    private SelectCityPresenter selectCityPresenter;

    public SelcetCityViewModel(Context mContext, BasePresenter basePresenter, SelectCityPresenter selectCityPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new HomeServer(mContext);
        this.selectCityPresenter = selectCityPresenter;
    }

    public void getCityList() {
        // The request carries no user id, role or filter; an empty map is still passed because the
        // server method takes one.
        HashMap<String,String> map = new HashMap<>();
        this.mSubscriber = getCityListSubscriber();
        mServer.getCityList(mSubscriber,map);
    }


    private Subscriber<JsonResponse<SelectCityBean>> getCityListSubscriber() {
        return new RXSubscriber<JsonResponse<SelectCityBean>, SelectCityBean>(basePresenter) {
            @Override
            public void requestNext(SelectCityBean result) {
                // There is no null check, so selectCityPresenter must be non-null when the result
                // arrives.
                selectCityPresenter.getCity(result);
            }
        };
    }
}
