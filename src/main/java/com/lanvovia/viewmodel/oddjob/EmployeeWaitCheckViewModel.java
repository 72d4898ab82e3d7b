/*
 * Drives the wait-for-check screen through one OddServer: it pages through entries awaiting a
 * check and submits single or batch check results. getCheckList uses getSub, which routes the
 * WaitCheckBean to getEmployeeOddList. Both commit methods use getCheckSub, which routes it to
 * getCommitCheck. requestNext calls the presenter without a null check, so the presenter must be
 * non-null whenever a reply can arrive.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CommitChecBetchkBean;
import com.lanvovia.data.oddjob.model.CommitCheckBean;
import com.lanvovia.data.oddjob.model.WaitCheckBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeWaitCheckPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class EmployeeWaitCheckViewModel extends BaseViewModel<JsonResponse<WaitCheckBean>> {
    private final OddServer mOddServer;
    private EmployeeWaitCheckPresenter mEmployeeOddPresenter;
    private BasePresenter basePresenter;
    private Context mContext;

    public EmployeeWaitCheckViewModel(Context mContext, BasePresenter basePresenter, EmployeeWaitCheckPresenter mEmployeeOddPresenter) {
        this.mEmployeeOddPresenter = mEmployeeOddPresenter;
        this.basePresenter = basePresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    public void getCheckList(int page, String jobid,String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // clienttype is fixed at "1" here, with no lookup of the cached role.
        map.put("clienttype", "1");
        // jobid and address_index are optional filters. A null or empty value leaves the key out
        // of the map entirely.
        if (!TextUtils.isEmpty(jobid)) {
            map.put("jobid", jobid+"");
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address_index", address+"");
        }
        // page is turned into text; for example, page 2 sends page_index "2" along with page_size
        // "10".
        map.put("page_index", page + "");
        map.put("page_size", "10");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        mOddServer.getWaitCheckList(mSubscriber, map);
    }

    public void commitCheck(CommitCheckBean commitCheckBean) {
        // The map starts empty and is passed along with the bean; this method adds no user id or
        // token.
        HashMap<String,Object> map = new HashMap<>();
        mSubscriber = getCheckSub();
        mOddServer.getCommitCheck(mSubscriber,map,commitCheckBean);
    }

    public void commitCheckBetch(CommitChecBetchkBean commitCheckBean) {
        HashMap<String,Object> map = new HashMap<>();
        // The batch submit shares getCheckSub, so its reply reaches getCommitCheck just like the
        // single submit.
        mSubscriber = getCheckSub();
        mOddServer.getCommitBetchCheck(mSubscriber,map,commitCheckBean);
    }

    private Subscriber<JsonResponse<WaitCheckBean>> getSub() {
        return new RXSubscriber<JsonResponse<WaitCheckBean>, WaitCheckBean>(basePresenter) {
            @Override
            public void requestNext(WaitCheckBean bean) {
                // There is no null check, so mEmployeeOddPresenter must be set before a reply
                // arrives.
                mEmployeeOddPresenter.getEmployeeOddList(bean);
            }
        };
    }
    private Subscriber<JsonResponse<WaitCheckBean>> getCheckSub() {
        return new RXSubscriber<JsonResponse<WaitCheckBean>, WaitCheckBean>(basePresenter) {
            @Override
            public void requestNext(WaitCheckBean bean) {
                mEmployeeOddPresenter.getCommitCheck(bean);
            }
        };
    }
}
