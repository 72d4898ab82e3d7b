/*
 * Builds a filtered, paged search for nearby services and delivers the NearServiceListBean result
 * to a NearServicePresenter. getNearServiceList copies the filters of an OddJobListParamsBean into
 * a map, adds the cached user id and a debug flag from isApkDebugable, puts a fresh subscriber
 * into mSubscriber and calls HomeServer.getNearServiceList. Text filters are sent only when
 * non-empty and boxed filters only when non-null, so unset filters leave their keys out of the
 * request.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.NearServicePresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NearServiceViewModel extends BaseViewModel<JsonResponse<NearServiceListBean>> {
    private NearServicePresenter presenter;
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    public NearServiceViewModel(Context mContext, BasePresenter basePresenter,
            NearServicePresenter presenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(mContext);
        this.mContext = mContext;
        this.presenter = presenter;

    }

    /**
     * oddJobListParamsBean must be non-null, since its getters are called without checks. Unlike
     * the employee search, this request does not read the cached role or send clienttype.
     */
    public void getNearServiceList(int pageIndex, int pageSize, OddJobListParamsBean oddJobListParamsBean) {
        HashMap<String, Object> map = new HashMap<>();

        String userId = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userId);
        // The coordinates are always put, even when null, whereas the filters below are
        // conditional.
        map.put("x_coordinate", oddJobListParamsBean.getX_coordinate());
        map.put("y_coordinate", oddJobListParamsBean.getY_coordinate());
        if (!TextUtils.isEmpty(oddJobListParamsBean.getQuery_text())) {
            map.put("query_text", oddJobListParamsBean.getQuery_text());
        }
        // TextUtils.isEmpty treats null and "" alike, so a blank post_type or place name is left
        // out of the request.
        if (!TextUtils.isEmpty(oddJobListParamsBean.getPost_type())) {
            map.put("post_type", oddJobListParamsBean.getPost_type());
        }
        if (!TextUtils.isEmpty(oddJobListParamsBean.getProvince_name())) {
            map.put("province_name", oddJobListParamsBean.getProvince_name());
        }
        if (!TextUtils.isEmpty(oddJobListParamsBean.getCity_name())) {
            map.put("city_name", oddJobListParamsBean.getCity_name());
        }
        if (!TextUtils.isEmpty(oddJobListParamsBean.getArea_name())) {
            map.put("area_name", oddJobListParamsBean.getArea_name());
        }
        // agent_type is sent whenever it is non-null.
        if (oddJobListParamsBean.getAgent_type()!= null) {
            map.put("agent_type", oddJobListParamsBean.getAgent_type());
        }



        if (!TextUtils.isEmpty(oddJobListParamsBean.getSort_field())) {
            map.put("sort_field", oddJobListParamsBean.getSort_field());
        }
        if (!TextUtils.isEmpty(oddJobListParamsBean.getSort_order())) {
            map.put("sort_order", oddJobListParamsBean.getSort_order());
        }
        // Paging is always sent, with pageIndex and pageSize passed through unchecked.
        map.put("pagesize", pageSize);
        map.put("pagenum", pageIndex);
        map.put("pagenum", pageIndex);
        if (null != oddJobListParamsBean.getRandom()) {
            map.put("random", oddJobListParamsBean.getRandom());
        }
        // is_show_debug is the int 1 on a debuggable build and 0 otherwise.
        map.put("is_show_debug", isApkDebugable() ? 1 : 0);

        // The price bounds are checked separately, so either one can be sent alone. For example,
        // setting only a minimum sends price_min without price_max.
        if(oddJobListParamsBean.getPrice_max()!=null){
            map.put("price_max",oddJobListParamsBean.getPrice_max());
        }
        if(oddJobListParamsBean.getPrice_min()!=null){
            map.put("price_min",oddJobListParamsBean.getPrice_min());
        }
        // Service mode and period are text filters, skipped when null or empty.
        if(!TextUtils.isEmpty(oddJobListParamsBean.getService_mode())){
            map.put("service_mode",oddJobListParamsBean.getService_mode());
        }
        if(!TextUtils.isEmpty(oddJobListParamsBean.getService_period())){
            map.put("service_period",oddJobListParamsBean.getService_period());
        }

        mSubscriber = getNearServiceSubscriber();
        mServer.getNearServiceList(mSubscriber, map);
    }

    /**
     * Tests FLAG_DEBUGGABLE in ApplicationInfo.flags. Any exception yields false.
     */
    private boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    private Subscriber<JsonResponse<NearServiceListBean>> getNearServiceSubscriber() {
        return new RXSubscriber<JsonResponse<NearServiceListBean>, NearServiceListBean>(basePresenter) {
            @Override
            public void requestNext(NearServiceListBean result) {
                // The result goes straight to presenter, which must be non-null by the time a
                // response arrives.
                presenter.getNearServiceList(result);
            }
        };
    }
}
