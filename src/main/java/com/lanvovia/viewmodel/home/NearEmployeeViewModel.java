/*
 * Builds a filtered, paged search for nearby employees and delivers the NearEmployeeBean result to
 * a NearEmployeePresenter. getNearEmployeeList copies the filters of an OddJobListParamsBean into
 * a map, together with the cached user id and a client type chosen from the cached role. It then
 * puts a fresh subscriber into mSubscriber and calls HomeServer.getNearEmployeeList. Text filters
 * are sent only when non-empty, boxed filters only when non-null, and the character list only when
 * it has items, so unset filters leave their keys out of the request.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class NearEmployeeViewModel extends BaseViewModel<JsonResponse<NearEmployeeBean>> {
    private NearEmployeePresenter nearEmployeePresenter;
    private BasePresenter basePresenter;
    private final HomeServer mServer;

    public NearEmployeeViewModel(Context mContext, BasePresenter basePresenter,
            NearEmployeePresenter nearEmployeePresenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(mContext);
        this.nearEmployeePresenter = nearEmployeePresenter;
        this.mContext = mContext;
    }

    /**
     * oddJobListParamsBean must be non-null because its getters are called without checks.
     * pageIndex and pageSize are sent exactly as given.
     */
    public void getNearEmployeeList(int pageIndex, int pageSize, OddJobListParamsBean oddJobListParamsBean) {
        HashMap<String, Object> map = new HashMap<>();
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // An empty cached role becomes 0. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, and no request is sent.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        String userId = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userId);
        // The coordinates are always put, even if their getters return null, unlike the optional
        // filters that follow.
        map.put("x_coordinate", oddJobListParamsBean.getX_coordinate());
        map.put("y_coordinate", oddJobListParamsBean.getY_coordinate());
        // TextUtils.isEmpty is true for both null and "", so each text filter is skipped in either
        // case. For example, a blank city name sends no city_name key.
        if (!TextUtils.isEmpty(oddJobListParamsBean.getQuery_text())) {
            map.put("query_text", oddJobListParamsBean.getQuery_text());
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
        if (!TextUtils.isEmpty(oddJobListParamsBean.getSort_field())) {
            map.put("sort_field", oddJobListParamsBean.getSort_field());
        }
        if (!TextUtils.isEmpty(oddJobListParamsBean.getSort_order())) {
            map.put("sort_order", oddJobListParamsBean.getSort_order());
        }
        map.put("pagesize", pageSize);
        map.put("pagenum", pageIndex);

        // random is sent whenever it is non-null, whatever its value.
        if (oddJobListParamsBean.getRandom() != null) {
            map.put("random", oddJobListParamsBean.getRandom());

        }

        //雇主
        if (role == UserRole.enterprise.getRole() || role == UserRole.agent.getRole()) {
            map.put("clienttype", "1");
            map.put("user_type", "PERSONAL");
        } else {    //员工
            map.put("clienttype", "0");
            map.put("user_type", "PERSONAL");


        }
        // Each boxed filter from here on is sent only when its getter returns non-null, so minimum
        // and maximum bounds can be sent independently.
        if(oddJobListParamsBean.getIs_debar_invite_employees()!=null){
            map.put("is_debar_invite_employees", oddJobListParamsBean.getIs_debar_invite_employees());
        }
        if(!TextUtils.isEmpty(oddJobListParamsBean.getJobid())){
            map.put("jobid", oddJobListParamsBean.getJobid());
        }
        if(oddJobListParamsBean.getSex()!=null){
            map.put("sex", oddJobListParamsBean.getSex());
        }
        if(oddJobListParamsBean.getAge_min()!=null){
            map.put("age_min", oddJobListParamsBean.getAge_min());
        }
        if(oddJobListParamsBean.getAge_max()!=null){
            map.put("age_max", oddJobListParamsBean.getAge_max());
        }

        if(oddJobListParamsBean.getHeight_min()!=null){
            map.put("height_min", oddJobListParamsBean.getHeight_min());
        }
        if(oddJobListParamsBean.getHeight_max()!=null){
            map.put("height_max", oddJobListParamsBean.getHeight_max());
        }
        // The integers are copied into a fastjson JSONArray, so a list [2, 5] is sent as the array
        // [2,5]. A null or empty list sends no characters key.
        List<Integer> characters = oddJobListParamsBean.getCharacters();
        if(null!=characters&&characters.size()>0){
            JSONArray array = new JSONArray();
            for(Integer item:characters){
                array.add(item);
            }
            map.put("characters", array);
        }

        mSubscriber = getNearEmployeeListSub();
        mServer.getNearEmployeeList(mSubscriber, map);

    }

    private Subscriber<JsonResponse<NearEmployeeBean>> getNearEmployeeListSub() {
        return new RXSubscriber<JsonResponse<NearEmployeeBean>, NearEmployeeBean>(basePresenter) {
            @Override
            public void requestNext(NearEmployeeBean result) {
                // The result is passed straight to nearEmployeePresenter, so that presenter must
                // be non-null by the time a response arrives.
                nearEmployeePresenter.getNearEmployeeListResult(result);
            }
        };
    }
}
