/*
 * Requests a list of ActivityRestBean items from HomeServer, filtered by show type and user type,
 * and forwards the list to ActivityRestPresenter. getActivityRest builds the string parameter map,
 * stores a fresh subscriber in the inherited mSubscriber field and passes that subscriber to the
 * server. The subscriber's requestNext receives the unwrapped list. basePresenter is handed to the
 * RXSubscriber constructor.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.ActivityRestBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.ActivityRestPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ActivityRestViewModel extends BaseViewModel<JsonResponse<List<ActivityRestBean>>> {

    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private ActivityRestPresenter activityRestPresenter;

    public ActivityRestViewModel(Context context, BasePresenter basePresenter, ActivityRestPresenter activityRestPresenter) {
        this.basePresenter = basePresenter;
        this.mServer = new HomeServer(context);
        this.activityRestPresenter = activityRestPresenter;
    }

    /**
     * Both ints are sent as their decimal strings, so showType 2 becomes "2".
     */
    public void getActivityRest(int showType, int userType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("showType", String.valueOf(showType));
        map.put("userType", String.valueOf(userType));
        // Each call builds a new subscriber, which replaces the one already held in mSubscriber.
        mSubscriber = getActivityRestSubscriber();
        mServer.getActivityRest(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<ActivityRestBean>>> getActivityRestSubscriber() {
        return new RXSubscriber<JsonResponse<List<ActivityRestBean>>, List<ActivityRestBean>>(basePresenter) {

            @Override
            public void requestNext(List<ActivityRestBean> activityRestBeanList) {

                activityRestPresenter.getActivityRest(activityRestBeanList);
            }

        };

    }

}
