/*
 * Sends a job-condition form to HomeServer.getAddJobData and passes the returned list of strings
 * to AddJobConditionPresenter. getDictionaryData flattens its arguments into a string map, then
 * installs a new subscriber in mSubscriber before making the request. The subscriber is built on
 * basePresenter and calls getAddJobCondition with the result list.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.AddJobConditionPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class AddJobConditionViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private AddJobConditionPresenter addJobConditionPresenter;

    public AddJobConditionViewModel(Context context, BasePresenter basePresenter, AddJobConditionPresenter addJobConditionPresenter) {
        this.basePresenter = basePresenter;
        this.mServer = new HomeServer(context);
        this.addJobConditionPresenter = addJobConditionPresenter;
    }

    public void getDictionaryData(String id, String jobTypeName, String jobType, String postName, int demandType, String price, int jobMeterUnit) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // jobType and jobTypeName are sent together, and only when jobType is non-empty; a null or
        // empty jobType leaves both keys out even if jobTypeName is set.
        if (!TextUtils.isEmpty(jobType)) {
            map.put("jobType", jobType);
            map.put("jobTypeName", jobTypeName);
        }
        map.put("postName", postName);
        // The ints become text through string concatenation, so demandType 1 gives "1". The String
        // arguments id, postName and price are put exactly as given, null included.
        map.put("demandType", demandType + "");
        map.put("price", price);
        map.put("jobMeterUnit", jobMeterUnit + "");
        mSubscriber = getAddJobSubscriber();
        mServer.getAddJobData(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<String>>> getAddJobSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {

            @Override
            public void requestNext(List<String> list) {
                addJobConditionPresenter.getAddJobCondition(list);
            }

        };
    }


}
