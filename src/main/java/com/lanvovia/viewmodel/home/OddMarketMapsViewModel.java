/*
 * Fetches map markers around a point. getMapDatas sends the two coordinates as strings, stores a
 * new subscriber in the inherited mSubscriber field and calls HomeServer. getMapSubscriber then
 * passes the decoded HomeMapListBean list to the map presenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.HomeMapListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.OddMarketMapPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddMarketMapsViewModel extends BaseViewModel<JsonResponse<List<HomeMapListBean>>> {
    private OddMarketMapPresenter mhirerMapPresenter;
    private HomeServer mHomeServer;
    private BasePresenter basePresenter;

    public OddMarketMapsViewModel(Context context, OddMarketMapPresenter oddMarketMapPresenter, BasePresenter basePresenter) {
        this.mhirerMapPresenter = oddMarketMapPresenter;
        this.basePresenter = basePresenter;
        this.mHomeServer = new HomeServer(context);
        this.mContext = context;
    }

    public void getMapDatas(String x_coordinate, String y_coordinate) {
        HashMap<String,String> map = new HashMap<>();
        // Only the coordinates are sent, under camelCase keys. Unlike the other home requests
        // here, no user id or client type is added.
        map.put("xCoordinate",x_coordinate);
        map.put("yCoordinate",y_coordinate);
        this.mSubscriber = getMapSubscriber();
        mHomeServer.getOddMarketMapList(mSubscriber,map);
    }


    /**
     * 地图
     */
    private Subscriber<JsonResponse<List<HomeMapListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<HomeMapListBean>>, List<HomeMapListBean>>(basePresenter) {
            @Override
            public void requestNext(List<HomeMapListBean> result) {
                // Called without a null check, so the map presenter must stay set until the
                // response arrives.
                mhirerMapPresenter.toMapList(result);
            }
        };
    }

}
