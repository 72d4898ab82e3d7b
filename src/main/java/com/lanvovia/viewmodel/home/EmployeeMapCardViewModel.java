/*
 * Fetches map-card details for one user from HomeServer and passes the EmployeeMapInfoBean to
 * EmployeeMapInfoPresenter when that presenter is set. getEmployeeMapCardData sends an empty
 * parameter map, with the user id passed as a separate argument.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.EmployeeMapInfoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.EmployeeMapInfoPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class EmployeeMapCardViewModel extends BaseViewModel<JsonResponse<EmployeeMapInfoBean>> {

    private BasePresenter basePresenter;
    private EmployeeMapInfoPresenter oddJobListPresenter;
    private final HomeServer mServer;

    public EmployeeMapCardViewModel(Context mContext, BasePresenter basePresenter, EmployeeMapInfoPresenter oddJobListPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.oddJobListPresenter = oddJobListPresenter;
        this.mServer = new HomeServer(mContext);
    }

    public void getEmployeeMapCardData(String userid) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the other view models here, the new subscriber goes straight to the server and is
        // not stored in mSubscriber.
        mServer.getEmployeeMapCardData(getList(), map, userid);
    }

    private Subscriber<JsonResponse<EmployeeMapInfoBean>> getList() {
        return new RXSubscriber<JsonResponse<EmployeeMapInfoBean>, EmployeeMapInfoBean>(basePresenter) {

            @Override
            public void requestNext(EmployeeMapInfoBean oddJobListBean) {
                // When the presenter is null, the result is ignored.
                if (oddJobListPresenter != null) {
                    oddJobListPresenter.getEmployeeInfo(oddJobListBean);
                }
            }

        };
    }
}
