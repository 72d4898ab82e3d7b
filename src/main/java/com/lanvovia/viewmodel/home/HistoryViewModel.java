/*
 * Fetches the browsing history list for an id and forwards the decoded HistoryBean list to
 * HistoryPresenter. Unlike the other view models in this package, the constructor leaves mContext
 * unset, and the subscriber is built with null where the others pass a BasePresenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.HistoryBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.HistoryPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 历史浏览
 */
public class HistoryViewModel extends BaseViewModel<JsonResponse<List<HistoryBean>>> {

    private HistoryPresenter mHistoryPresenter;
    private final HomeServer mHomeServer;

    public HistoryViewModel(Context context, HistoryPresenter historyPresenter) {
        mHomeServer = new HomeServer(context);
        mHistoryPresenter = historyPresenter;
    }

    /**
     * 获取历史浏览列表
     *
     * @param phone
     */
    public void getHistoryData(String phone) {
        HashMap<String, String> params = new HashMap<>();
        // The phone argument is sent under the key "id".
        params.put("id", phone);
        mSubscriber = getHistory();
        mHomeServer.getHistory(mSubscriber, params);
    }

    private Subscriber<JsonResponse<List<HistoryBean>>> getHistory() {
        // null is passed in place of a BasePresenter, so no shared presenter is attached to this
        // subscriber.
        return new RXSubscriber<JsonResponse<List<HistoryBean>>, List<HistoryBean>>(null) {
            @Override
            public void requestNext(List<HistoryBean> historyBeans) {
                mHistoryPresenter.getHistoryList(historyBeans);
            }
        };
    }
}
