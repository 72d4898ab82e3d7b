/*
 * Searches employees by query text and user type and delivers the hint results to a
 * JobSearchPresenter. getJobSearchHintList fills a parameter map, including a debug flag from
 * isApkDebugable. It then puts a fresh subscriber from getSub into mSubscriber and calls
 * HomeServer.getSearchEmployeeList. The subscriber, built with the constructor's BasePresenter,
 * forwards each JobSearchBean to the search presenter only when that presenter is non-null.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NearEmployeeSearchViewModel extends BaseViewModel<JsonResponse<JobSearchBean>> {
    private JobSearchPresenter jobSearchPresenter;
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    public NearEmployeeSearchViewModel(Context mContext, BasePresenter basePresenter,
            JobSearchPresenter jobSearchPresenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(mContext);
        this.jobSearchPresenter = jobSearchPresenter;
        this.mContext = mContext;
    }

    /**
     * Always requests page 0 with page size 10. userType is sent as the string user_type exactly
     * as given, and is_show_debug is the int 1 on a debuggable build and 0 otherwise.
     */
    public void getJobSearchHintList(String query_text, String userType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("query_text", query_text);
        map.put("pagenum", 0);
        map.put("pagesize", 10);
        map.put("is_show_debug", isApkDebugable() ? 1 : 0);
        map.put("user_type", userType);
        mSubscriber = getSub();
        mServer.getSearchEmployeeList(mSubscriber, map);
    }

    /**
     * Checks the FLAG_DEBUGGABLE bit in ApplicationInfo.flags. Any exception is swallowed and
     * gives false, so the request falls back to sending 0.
     */
    private boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public Subscriber<JsonResponse<JobSearchBean>> getSub() {
        return new RXSubscriber<JsonResponse<JobSearchBean>, JobSearchBean>(basePresenter) {
            @Override
            public void requestNext(JobSearchBean result) {
                // A null presenter means the employee search result is discarded. The
                // BasePresenter given to RXSubscriber is a separate object.
                if (jobSearchPresenter != null) {
                    jobSearchPresenter.getJobSearchHintList(result);
                }
            }
        };
    }
}
