/*
 * Loads the job category list, optionally filtered by level, and delivers it to a
 * SysJobcatgoryPresenter. getSysJobcatgoryList builds the query map, stores a fresh subscriber in
 * the inherited mSubscriber and calls CommonServer. The subscriber observes a JsonResponse
 * wrapper, but its requestNext receives the SysJobcatgoryBean itself. That bean is forwarded to
 * the presenter when one is set.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SysJobcatgoryPresenter;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class SysJobcatgoryViewModel extends BaseViewModel<JsonResponse<SysJobcatgoryBean>> {

    private CommonServer mCommonServer;
    private SysJobcatgoryPresenter presenter;
    private BasePresenter basePresenter;

    public SysJobcatgoryViewModel(Context mContext, BasePresenter basePresenter, SysJobcatgoryPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void getSysJobcatgoryList(String level) {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty level leaves the map empty, so the request goes out without a "type"
        // parameter; a level of "2" is sent as type=2.
        if (!TextUtils.isEmpty(level)) {
            map.put("type", level);
        }
        mSubscriber = getSysJobcatgorySubscriber();
        mCommonServer.getSysJobcatgoryList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<SysJobcatgoryBean>> getSysJobcatgorySubscriber() {
        // The second type argument is what requestNext receives. basePresenter comes from the
        // constructor.
        return new RXSubscriber<JsonResponse<SysJobcatgoryBean>, SysJobcatgoryBean>(basePresenter) {
            @Override
            public void requestNext(SysJobcatgoryBean s) {
                // When the presenter is null, the loaded list is discarded.
                if (presenter != null) {
                    presenter.getSysJobcatgoryList(s);
                }
            }
        };
    }
}
