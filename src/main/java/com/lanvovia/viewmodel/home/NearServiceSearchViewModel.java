/*
 * Searches services by query text and delivers the hint results to a JobSearchPresenter.
 * getJobSearchHintList builds the parameter map with a debug flag from isApkDebugable. It then
 * puts a fresh subscriber from getSub into mSubscriber and calls HomeServer.getSearchServiceList.
 * The subscriber, created with the constructor's BasePresenter, forwards each JobSearchBean to the
 * search presenter only when that presenter is non-null.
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

public class NearServiceSearchViewModel extends BaseViewModel<JsonResponse<JobSearchBean>> {
    private JobSearchPresenter jobSearchPresenter;
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    public NearServiceSearchViewModel(Context mContext, BasePresenter basePresenter,
            JobSearchPresenter jobSearchPresenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(mContext);
        this.jobSearchPresenter = jobSearchPresenter;
        this.mContext = mContext;
    }

    /**
     * Only the query text varies between calls. The request always targets page 0 with page size
     * 10, and is_show_debug is the int 1 or 0.
     */
    public void getJobSearchHintList(String query_text) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("query_text", query_text);
        map.put("pagenum", 0);
        map.put("pagesize", 10);
        map.put("is_show_debug", isApkDebugable() ? 1 : 0);
        mSubscriber = getSub();
        mServer.getSearchServiceList(mSubscriber, map);
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo.flags with a bitwise test. Any
     * exception gives false, so 0 is sent.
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
                // When no search presenter was supplied, the service search result is ignored.
                if (jobSearchPresenter != null) {
                    jobSearchPresenter.getJobSearchHintList(result);
                }
            }
        };
    }
}
