/*
 * Loads one page of the hirer's published odd-job orders from OddServer and hands the parsed
 * MyOddSendListBean to GetMyreleaseOddPresenter. Unlike the role-based view models, the request
 * fixes user_clienttype to 0 and clienttype to 1 regardless of the cached role. It sends the
 * access token in the map, with the cached user id passed as a separate argument.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.GetMyreleaseOddPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddHirerV1ViewModel extends BaseViewModel<JsonResponse<MyOddSendListBean>> {

    private GetMyreleaseOddPresenter getMyreleaseOddPresenter;
    private final OddServer mOddServer;
    private Context mContext;
    private BasePresenter basePresenter;

    public OddHirerV1ViewModel(Context context, GetMyreleaseOddPresenter getMyreleaseOddPresenter, BasePresenter base) {
        this.getMyreleaseOddPresenter = getMyreleaseOddPresenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
        this.basePresenter = base;
    }

    public void getOddIncHirerList(String state, int pageIndex) {
        HashMap params = new HashMap();
        params.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        params.put("status", state);
        params.put("pageSize", "10");
        params.put("pageIndex", pageIndex + "");
        params.put("format", "json");

    }


    /**
     * 发布雇主订单列表
     *
     * @param status     订单状态
     * @param pageNumber 页码
     */
    public void getOddHirerList(String status, int pageNumber, String title, String unread_priority) {
        HashMap<String, Object> map = new HashMap<>();
        // status and unread_priority are put even when null, while task_title is added only for a
        // non-empty title.
        map.put("status", status);
        map.put("pagenum", pageNumber);
        map.put("pagesize", 10);
        map.put("user_clienttype", "0");//操作人，0-雇主，1-雇员
        map.put("clienttype", "1");
        map.put("unread_priority", unread_priority);
        if (!TextUtils.isEmpty(title)) {
            map.put("task_title", title);
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));

        // A fresh subscriber per call is stored in the inherited mSubscriber before the request
        // starts.
        mSubscriber = getSub();

        mOddServer.getOddHirerV1List(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<MyOddSendListBean>> getSub() {
        return new RXSubscriber<JsonResponse<MyOddSendListBean>, MyOddSendListBean>(basePresenter) {
            @Override
            public void requestNext(MyOddSendListBean model) {
                // There is no null check here, so the presenter passed to the constructor must be
                // non-null when a result arrives, or this throws NullPointerException.
                getMyreleaseOddPresenter.getMyreleaseOddResult(model);
            }
        };
    }


}
