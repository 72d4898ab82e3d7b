/*
 * Fetches search hints for a query text and an agent type and delivers them to a
 * JobSearchPresenter. getJobSearchHintList fills a parameter map and asks isApkDebugable whether
 * the installed app is debuggable. It then puts a new subscriber from getSub into mSubscriber and
 * calls HomeServer.getJobSearchHintList. That subscriber is built with the constructor's
 * BasePresenter and forwards each JobSearchBean to the search presenter when one was supplied.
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

public class JobSearchViewModel extends BaseViewModel<JsonResponse<JobSearchBean>> {
    private JobSearchPresenter jobSearchPresenter;
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    public JobSearchViewModel(Context mContext, BasePresenter basePresenter,
            JobSearchPresenter jobSearchPresenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(mContext);
        this.jobSearchPresenter = jobSearchPresenter;
        this.mContext = mContext;
    }

    /**
     * Always asks for page 0 with page size 10. is_show_debug is sent as the int 1 on a debuggable
     * build and 0 otherwise, and agent_type is passed through unchanged.
     */
    public void getJobSearchHintList(String query_text, int agent_type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("query_text", query_text);
        map.put("pagenum", 0);
        map.put("pagesize", 10);
        map.put("is_show_debug", isApkDebugable() ? 1 : 0);
        map.put("agent_type", agent_type);
        mSubscriber = getSub();
        mServer.getJobSearchHintList(mSubscriber, map);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo.flags. Any exception while
     * reading it yields false, so the request then sends 0.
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
                // With no search presenter the result is ignored. The BasePresenter handed to
                // RXSubscriber is a separate object and is not used here.
                if (jobSearchPresenter != null) {
                    jobSearchPresenter.getJobSearchHintList(result);
                }
            }
        };
    }
}
