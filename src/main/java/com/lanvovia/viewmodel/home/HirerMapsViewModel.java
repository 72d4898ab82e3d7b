/*
 * Collects the current user id and the map filters into a string map, asks HomeServer for the boss
 * map list, and passes the decoded list to HirerMapPresenter. The user id is read from ACache
 * under "my_user_id" through mContext, so the context set in the constructor must be in place
 * before getMapDatas runs. Errors and loading state are handled through the shared BasePresenter
 * given to the subscriber.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.HomeMapBossListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.HirerMapPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class HirerMapsViewModel extends BaseViewModel<JsonResponse<List<HomeMapBossListBean>>> {
    private HirerMapPresenter mhirerMapPresenter;
    private HomeServer mHomeServer;
    private BasePresenter basePresenter;

    public HirerMapsViewModel(Context context, HirerMapPresenter hirerMapPresenter, BasePresenter basePresenter) {
        this.mhirerMapPresenter = hirerMapPresenter;
        mHomeServer = new HomeServer(context);
        this.mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 获取雇主地图数据
     *
     * @param xCoordinate
     * @param yCoordinate
     * @param demandType
     * @param postType
     */

    public void getMapDatas(String xCoordinate, String yCoordinate, String demandType, String postType) {

        HashMap<String, String> hashMap = new HashMap<>();
        // Read from the cache at request time, so a user id stored after construction is still
        // picked up.
        hashMap.put("userId", ACache.get(mContext).getAsString("my_user_id"));
        hashMap.put("xCoordinate", xCoordinate);
        hashMap.put("yCoordinate", yCoordinate);
        hashMap.put("postType", demandType);
        hashMap.put("demandType", postType);
        // Stored in mSubscriber so the base class can reach the subscriber for the latest request.
        mSubscriber = getMapSubscriber();
        mHomeServer.getHomeBossMapList(mSubscriber, hashMap);
    }

    private Subscriber<JsonResponse<List<HomeMapBossListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<HomeMapBossListBean>>, List<HomeMapBossListBean>>(basePresenter) {
            @Override
            public void requestNext(List<HomeMapBossListBean> result) {
                // The decoded list is forwarded unchanged; no filtering or sorting happens here.
                mhirerMapPresenter.toMapList(result);
            }
        };
    }


}
