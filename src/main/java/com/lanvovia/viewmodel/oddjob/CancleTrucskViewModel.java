/*
 * Requests a list of CancleBean entries for a business number from OddServer and passes it to
 * CancleTruskPresenter through getTruskAndMoney. The request carries only the number and format
 * "json", and the subscriber is kept in mSubscriber.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 获取取款金额ViewModel
 */

public class CancleTrucskViewModel extends BaseViewModel {
    private BasePresenter basePresenter;
    private CancleTruskPresenter mPresenter;
    private OddServer mOddServer;

    public CancleTrucskViewModel(Context context, BasePresenter mBasePresenter, CancleTruskPresenter presenter) {
        mPresenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        basePresenter = mBasePresenter;
    }

    public void getTruskAndMoney(String no) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", no);
        map.put("format", "json");
        mSubscriber = getSub();
        // Each call replaces the previously stored subscriber before the request is sent.
        mOddServer.getTruskAndMoney(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<CancleBean>>> getSub() {
        return new RXSubscriber<JsonResponse<List<CancleBean>>, List<CancleBean>>(basePresenter) {
            @Override
            public void requestNext(List<CancleBean> list) {
                // The presenter must be non-null, because it is called here without a check
                // whenever a list arrives.
                mPresenter.getTruskAndMoney(list);
            }
        };
    }
}
