/*
 * Requests a paged list of invitations tied to an employee id and passes the parsed
 * InviteJobListBean to InviteJobListPresenter. Unlike the other view models here, it sends no
 * role, clienttype or access token. It sends only employee_id, the page number and a fixed page
 * size of 10, and passes the cached user id to OddServer separately.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.InviteJobListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.InviteJobListPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * Description: 邀请零工
 */


public class InviteJobListViewModel extends BaseViewModel<JsonResponse<InviteJobListBean>> {
    private InviteJobListPresenter presenter;
    private final OddServer mOddServer;
    private Context mContext;
    private BasePresenter basePresenter;

    public InviteJobListViewModel(Context context, InviteJobListPresenter presenter, BasePresenter basePresenter) {
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 邀请零工
     *
     * @param id
     * @param pageIndex
     */
    public void getInviteJobList(String id, int pageIndex) {
        // The values are mixed types: employee_id is text, while pagenum and pagesize are
        // integers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("employee_id", id);
        map.put("pagenum", pageIndex);
        map.put("pagesize", 10);
        mSubscriber = getSub();
        // A new subscriber replaces the stored one on each call before the request starts.
        mOddServer.getInviteJobList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<InviteJobListBean>> getSub() {
        return new RXSubscriber<JsonResponse<InviteJobListBean>, InviteJobListBean>(basePresenter) {
            @Override
            public void requestNext(InviteJobListBean object) {
                // A null presenter drops the result without error.
                if (presenter != null)
                    presenter.getInviteJobList(object);
            }
        };
    }
}
