/*
 * Builds request parameters for a job map at three levels of detail and passes them to HomeServer
 * along with a subscriber created for each call. getEmployeeMapList asks for point data around a
 * coordinate. The town and city variants send the same city_id/aggs_grade map to the same server
 * method and differ only in which subscriber, and so which presenter callback, receives the
 * decoded EmployeeTownMapListBean. Each subscriber is bound to the shared BasePresenter and
 * forwards its payload only when oddJobListPresenter is not null.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.data.home.model.EmployeeMapListBean;
import com.lanvovia.data.home.model.EmployeeTownMapListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.EmployeeMapListPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

@SuppressWarnings("unchecked")
public class EmployeeMapViewModel extends BaseViewModel<JsonResponse<EmployeeMapListBean>> {

    /**
     * Created once in the constructor from the given context and used for all three requests.
     */
    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private EmployeeMapListPresenter oddJobListPresenter;

    public EmployeeMapViewModel(Context mContext, BasePresenter basePresenter, EmployeeMapListPresenter oddJobListPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.oddJobListPresenter = oddJobListPresenter;
        mServer = new HomeServer(mContext);
    }

    /**
     * 雇员零工地图模式列表数据
     *
     * @param cityId
     * @param xCoordinate
     * @param yCoordinate
     * @param query_text
     */
    public void getEmployeeMapList(String cityId, Double xCoordinate, Double yCoordinate, String query_text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("x_coord", xCoordinate);
        params.put("y_coord", yCoordinate);
        // query_text is sent under the key village_id, and only when it is neither null nor empty,
        // so an absent filter leaves the key out of the map entirely.
        if (!TextUtils.isEmpty(query_text))
            params.put("village_id", query_text);
        // The subscriber is created here and handed straight to the server; it is not kept in
        // mSubscriber.
        mServer.getEmployeeMapList(getList(), params);
    }

    /**
     * 镇级别的数据
     *
     * @param cityId
     * @param aggsGrade
     */
    public void getEmployeeTownMapList(String cityId, int aggsGrade) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("aggs_grade", aggsGrade);
        mServer.getEmployeeTownMapList(getTownData(), params);
    }

    public void getEmployeeCityMapList(String cityId, int aggsGrade) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("aggs_grade", aggsGrade);
        // Same server call and keys as the town request; only the subscriber differs, so the
        // result reaches getCityData instead of getTownData.
        mServer.getEmployeeTownMapList(getCityData(), params);
    }

    private Subscriber<JsonResponse<EmployeeMapListBean>> getList() {
        return new RXSubscriber<JsonResponse<EmployeeMapListBean>, EmployeeMapListBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeMapListBean map) {
                // Because of this null check, the view model can be built without a list
                // presenter, and responses are then dropped without error.
                if (oddJobListPresenter != null)
                    oddJobListPresenter.getListData(map);
            }

        };
    }

    private Subscriber<JsonResponse<EmployeeTownMapListBean>> getTownData() {
        return new RXSubscriber<JsonResponse<EmployeeTownMapListBean>, EmployeeTownMapListBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeTownMapListBean map) {
                if (oddJobListPresenter != null)
                    oddJobListPresenter.getTownData(map);
            }


        };
    }

    private Subscriber<JsonResponse<EmployeeTownMapListBean>> getCityData() {
        return new RXSubscriber<JsonResponse<EmployeeTownMapListBean>, EmployeeTownMapListBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeTownMapListBean map) {
                if (oddJobListPresenter != null)
                    oddJobListPresenter.getCityData(map);
            }


        };
    }

}
