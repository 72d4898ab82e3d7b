/*
 * Runs a paged search for employees that match a condition near the given coordinates and passes
 * the resulting EmployeeListBean list to EmployeeListPresenter. getSearchData assembles the query
 * map, including the cached own user id, sets a fresh subscriber in mSubscriber and calls
 * HomeServer.getSearchData. The subscriber is tied to basePresenter and forwards each list it
 * receives.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.EmployeeListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.EmployeeListPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ConditionSearchViewModel extends BaseViewModel<JsonResponse<List<EmployeeListBean>>> {

    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private EmployeeListPresenter employeeListPresenter;

    public ConditionSearchViewModel(Context mContext, BasePresenter basePresenter, EmployeeListPresenter employeeListPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.mServer = new HomeServer(mContext);
        this.employeeListPresenter = employeeListPresenter;
    }


    /**
     * jobId is sent under the key conditionId. The coordinates and pageIndex pass through
     * unchanged as strings.
     */
    public void getSearchData(String jobId, String xCoordinate, String yCoordinate, String pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("xCoordinate", xCoordinate);
        map.put("yCoordinate", yCoordinate);
        map.put("conditionId", jobId);
        // demandType is fixed at "1" and the page size at "10", so each pageIndex requests a page
        // of ten rows.
        map.put("demandType", "1");
        map.put("pageSize", "10");
        map.put("pageIndex", pageIndex);
        // The user id is read from ACache at call time, so it reflects the login cached at that
        // moment.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getConditionSearchSubscriber();
        mServer.getSearchData(mSubscriber, map);
    }


    private Subscriber<JsonResponse<List<EmployeeListBean>>> getConditionSearchSubscriber() {
        return new RXSubscriber<JsonResponse<List<EmployeeListBean>>, List<EmployeeListBean>>(basePresenter) {
            @Override
            public void requestNext(List<EmployeeListBean> employeeListBean) {
                employeeListPresenter.getListData(employeeListBean);
            }

        };
    }


}
