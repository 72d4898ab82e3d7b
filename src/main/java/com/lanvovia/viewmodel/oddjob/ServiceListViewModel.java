/*
 * Loads one page of a publisher's services and passes the MyServiceListBean to
 * ServicePresenter.getServiceList. The publisher is chosen by the caller's userId and is not read
 * from the cache. The client type and access token still come from the cache, so the request is
 * made as the logged-in user. The status, page and optional title come from the caller.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.MyServiceListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ServicePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 云招服务列表
 * Loads one page of 10 of a user's published services and hands it to the presenter.
 */
public class ServiceListViewModel extends BaseViewModel<JsonResponse<MyServiceListBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private ServicePresenter presenter;

    public ServiceListViewModel(Context context, BasePresenter basePresenter, ServicePresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * @param userId     服务发布人
     * @param status     服务状态，-1 为全部
     * @param pageNumber 页码
     * @param title      搜索内容，为空时不传
     */
    public void httpServiceList(String userId, int status, int pageNumber, String title) {
        HashMap<String, Object> map = new HashMap<>();
        // status is an int and is always sent, so "all" is expressed as a value rather than as a
        // missing key. ServiceOrderManagerViewModel instead leaves its status key out when the
        // status is empty.
        map.put("status", status);
        map.put("pagenum", pageNumber);
        // Ten rows per page; only pagenum changes between pages.
        map.put("pagesize", 10);
        // With title "" or null the key is absent. With "driver" the request carries title=driver,
        // under title rather than the task_title key that OddHirerViewModel uses.
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        // The client type comes from the cached role here, while OddHirerViewModel sends a fixed
        // "1".
        map.put("clienttype", UserRole.clientType(ACache.get(mContext).getAsString("user_role")));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Each page request replaces mSubscriber with a new subscriber.
        mSubscriber = getSub();
        // The publisher's id fills the endpoint path.
        mOddServer.getServiceList(mSubscriber, map, userId);
    }

    private Subscriber<JsonResponse<MyServiceListBean>> getSub() {
        return new RXSubscriber<JsonResponse<MyServiceListBean>, MyServiceListBean>(basePresenter) {
            @Override
            public void requestNext(MyServiceListBean model) {
                // The whole page bean is forwarded; paging state is not kept here.
                presenter.getServiceList(model);
            }
        };
    }
}
