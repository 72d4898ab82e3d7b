/*
 * Loads one page of the orders taken on a given service and passes the ServiceOrderManagerBean to
 * ServiceOrderManagerPresenter.getServiceOrderManagerList. The caller gives the service id,
 * optional status, page number and optional search text. The cached token goes in the map and the
 * cached user id goes to OddServer separately.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceOrderManagerPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务订单管理
 * Loads one page of 10 of the orders taken on one published service.
 */
public class ServiceOrderManagerViewModel extends BaseViewModel<JsonResponse<ServiceOrderManagerBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServiceOrderManagerPresenter presenter;

    public ServiceOrderManagerViewModel(Context context, BasePresenter basePresenter, ServiceOrderManagerPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param serviceId  服务id
     * @param status     订单状态，为空时不传（全部）
     * @param pageNumber 页码
     * @param queryText  搜索内容，为空时不传
     */
    public void getServiceOrderManagerList(String serviceId, String status, int pageNumber, String queryText) {
        HashMap<String, Object> map = new HashMap<>();
        // Always present, even when serviceId is null; only the status and search keys are
        // optional.
        map.put("service_id", serviceId);
        // The status value is sent under the group_code key, not status. An empty or null status
        // leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(status)) {
            map.put("group_code", status);
        }
        // Page number plus a fixed size of 10. With pageNumber 2 the request asks for the second
        // block of ten.
        map.put("pagenum", pageNumber);
        map.put("pagesize", 10);
        // Sent as query_text only when non-empty, so "" and null both give the unfiltered list.
        if (!TextUtils.isEmpty(queryText)) {
            map.put("query_text", queryText);
        }
        // The token is read fresh from the cache on each call.
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        // The user id fills the endpoint path; the service goes in the map.
        mOddServer.getServiceOrderManagerList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<ServiceOrderManagerBean>> getSub() {
        return new RXSubscriber<JsonResponse<ServiceOrderManagerBean>, ServiceOrderManagerBean>(basePresenter) {
            @Override
            public void requestNext(ServiceOrderManagerBean model) {
                // The page bean goes to the presenter as received; merging pages is left to the
                // caller.
                presenter.getServiceOrderManagerList(model);
            }
        };
    }
}
