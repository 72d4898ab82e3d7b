/*
 * Builds the query for one page of the employer's posted odd jobs and sends it through OddServer,
 * with the cached user id as a separate argument. The decoded OddSendListBean then goes to
 * HirerOddPresenter.getHirerOddListResult. The context set in the constructor is read on every
 * request to fetch the cached token and user id. basePresenter is handed to each RXSubscriber
 * built here.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OddSendListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.HirerOddPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 我发布的零工（雇主）
 * Fetches the hirer's published jobs, one page of 10 at a time, and hands each page to the
 * presenter.
 */
public class OddHirerViewModel extends BaseViewModel<JsonResponse<OddSendListBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private HirerOddPresenter presenter;

    public OddHirerViewModel(Context context, BasePresenter basePresenter, HirerOddPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param status     订单状态，为空时取全部
     * @param pageNumber 页码
     * @param title      搜索内容，为空时不传
     */
    public void getOddHirerList(String status, int pageNumber, String title) {
        HashMap<String, Object> map = new HashMap<>();
        // status goes in even when null: SearchOddJobsViewModel calls with null, so the key is
        // present with a null value rather than left out, unlike task_title below.
        map.put("status", status);
        map.put("pagenum", pageNumber);
        // The page size is fixed, so a caller paging forward changes only pageNumber.
        map.put("pagesize", 10);
        map.put("user_clienttype", "0");//操作人，0-雇主，1-雇员
        map.put("clienttype", "1");
        // Both null and "" leave task_title out, so an empty search box asks for the unfiltered
        // list.
        if (!TextUtils.isEmpty(title)) {
            map.put("task_title", title);
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Each request builds a fresh subscriber and stores it in the inherited mSubscriber field,
        // replacing the one from the previous call.
        mSubscriber = getSub();
        mOddServer.getOddHirerList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<OddSendListBean>> getSub() {
        return new RXSubscriber<JsonResponse<OddSendListBean>, OddSendListBean>(basePresenter) {
            @Override
            public void requestNext(OddSendListBean model) {
                presenter.getHirerOddListResult(model);
            }
        };
    }
}
