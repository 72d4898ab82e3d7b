/*
 * Fetches the detail records of one order under way through HomeServer and passes the list to
 * EmployeeDoingDataPresenter. The request carries the order number and the user id cached under
 * my_user_id. The subscriber is typed on the JsonResponse envelope, but its requestNext receives
 * the inner list, which RXSubscriber hands on as its second type argument.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.EmployeeDoingDataPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 进行中的订单详情
 * Loads the detail records of one order that is under way and hands the list to the presenter.
 */
public class EmployeeOngingViewModel extends BaseViewModel<JsonResponse<List<DoingTaskOrderDetailBean>>> {

    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private EmployeeDoingDataPresenter presenter;

    public EmployeeOngingViewModel(Context mContext, BasePresenter basePresenter, EmployeeDoingDataPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        this.mServer = new HomeServer(mContext);
        this.mContext = mContext;
    }

    public void getHasDoingTaskData(String businessNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        // Read from the cache at call time rather than stored, so it reflects whichever user is
        // cached now.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        // Each call replaces the subscriber held in mSubscriber, so only the latest request is
        // held by the base class.
        mSubscriber = getDoingTaskSubscriber();
        mServer.getDoingTaskDetailList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<DoingTaskOrderDetailBean>>> getDoingTaskSubscriber() {
        return new RXSubscriber<JsonResponse<List<DoingTaskOrderDetailBean>>, List<DoingTaskOrderDetailBean>>(basePresenter) {
            @Override
            public void requestNext(List<DoingTaskOrderDetailBean> list) {
                // Called without a null check, so a null presenter from the constructor would
                // throw here when the list arrives.
                presenter.onDoingTaskList(list);
            }
        };
    }
}
