/*
 * Requests the list of hot recruiting areas without any query parameters and passes the decoded
 * HotAreaBean list to HotAreaPresenter. Each call builds a fresh subscriber bound to the shared
 * BasePresenter and stores it in mSubscriber before the request.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.HotAreaBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.HotAreaPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 查询热门招工区域
 */
public class HotAreaViewModel extends BaseViewModel<JsonResponse<List<HotAreaBean>>> {

    private final HomeServer mServer;
    private HotAreaPresenter mHotAreaPresenter;
    private BasePresenter basePresenter;

    public HotAreaViewModel(Context context, BasePresenter basePresenter, HotAreaPresenter hotAreaPresenter) {
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new HomeServer(context);
        mHotAreaPresenter = hotAreaPresenter;
    }

    //查询热门招工区域
    public void getHotAreaList() {
        // The map stays empty, but the server method still takes one, so an empty map is sent
        // rather than null.
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        mSubscriber = getConditionSearchSubscriber();
        // Each call replaces mSubscriber, so only the latest request's subscriber is kept there.
        mServer.getHotAreaList(mSubscriber, stringObjectHashMap);
    }

    private Subscriber<JsonResponse<List<HotAreaBean>>> getConditionSearchSubscriber() {
        return new RXSubscriber<JsonResponse<List<HotAreaBean>>, List<HotAreaBean>>(basePresenter) {
            @Override
            public void requestNext(List<HotAreaBean> list) {
                mHotAreaPresenter.getHotAreaList(list);
            }
        };
    }
}
