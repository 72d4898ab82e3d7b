/*
 * Fetches the details of one odd job picked on the map and sends the first record to
 * OddMapInfoPresenter.oddMapInfoData. The task id and the cached user id go to
 * OddServer.getJobtaskInfo. The answer arrives typed as a list.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.OddMapInfoPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 地图上零工的详情
 * Only the first record of the answer is shown; an empty or null list sends nothing.
 */
public class OddMapInfoViewModel extends BaseViewModel<JsonResponse<List<OddHirerBean>>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private OddMapInfoPresenter presenter;

    public OddMapInfoViewModel(Context context, BasePresenter basePresenter, OddMapInfoPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void getJobtaskInfo(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        // taskId is put as given; a null id is still sent under the key.
        map.put("taskId", taskId);
        // Only the cached user id goes with it; this request carries no access_token.
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        mSubscriber = getInfoSub();
        mOddServer.getJobtaskInfo(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<OddHirerBean>>> getInfoSub() {
        return new RXSubscriber<JsonResponse<List<OddHirerBean>>, List<OddHirerBean>>(basePresenter) {
            @Override
            public void requestNext(List<OddHirerBean> list) {
                // With a list of three records only list.get(0) reaches the presenter and the
                // other two are dropped. When the check fails the presenter is not called at all,
                // so nothing on its side is updated.
                if (list != null && list.size() > 0) {
                    presenter.oddMapInfoData(list.get(0));
                }
            }
        };
    }
}
