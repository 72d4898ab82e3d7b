/*
 * Loads one page of the worker's orders for a status tab and passes the EmployeeOrderListBean to
 * WorkStationPresenter.getOddOrderDetailsList. Every map value is a string. The cached user id
 * appears both in the map and as the separate argument to OddServer.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.WorkStationPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 工作台订单列表
 * Loads one page of 10 of the worker's orders in the given status tab.
 */
public class WorkStationViewModel extends BaseViewModel<JsonResponse<EmployeeOrderListBean>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private WorkStationPresenter presenter;

    public WorkStationViewModel(Context context, BasePresenter basePresenter, WorkStationPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param status    状态（页签序号）
     * @param pageIndex 页码
     */
    public void getOddOrderDetailsList(String status, int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        // The cached user id is sent twice: once here as userid and once as the argument to
        // getWorkStationOrderList.
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // The tab index is sent as the caller gave it, null included.
        map.put("status", status);
        // The keys are camel-case (pageSize, pageIndex), unlike the lower-case pagesize and
        // pagenum of the other lists. The size is the string "10".
        map.put("pageSize", "10");
        // pageIndex is turned into text by concatenation, so page 3 is sent as "3".
        map.put("pageIndex", pageIndex + "");
        mSubscriber = getSub();
        mOddServer.getWorkStationOrderList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<EmployeeOrderListBean>> getSub() {
        return new RXSubscriber<JsonResponse<EmployeeOrderListBean>, EmployeeOrderListBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeOrderListBean listBean) {
                // The list bean is forwarded as received.
                presenter.getOddOrderDetailsList(listBean);
            }
        };
    }
}
