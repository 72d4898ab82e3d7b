/*
 * Builds a paged, filtered query for employees tied to the current employer's invitations and
 * sends it through HomeServer; the decoded NearEmployeeBean goes to NearEmployeePresenter. The map
 * combines cached values (employer id and role) with optional filters from OddJobListParamsBean.
 * Each optional filter is added only when set, so the server sees only the filters the caller
 * chose. The subscriber is stored in mSubscriber before the request.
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

public class InvitingEmployeeHistoryViewModel extends BaseViewModel<JsonResponse<NearEmployeeBean>> {

    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private NearEmployeePresenter nearEmployeePresenter;

    public InvitingEmployeeHistoryViewModel(Context context, BasePresenter basePresenter, NearEmployeePresenter nearEmployeePresenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(context);
        this.nearEmployeePresenter = nearEmployeePresenter;
        mContext = context;
    }


    /**
     * parmsBean must not be null, since its getters are called without a check. page and size are
     * sent unchanged as pagenum and pagesize.
     */
    public void getInvitingEmployeeHistoryList(int page, int size, OddJobListParamsBean parmsBean) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("employer_id", ACache.get(mContext).getAsString("my_user_id"));
        maps.put("pagesize", size);
        maps.put("pagenum", page);
        // String filters are skipped when null or empty; the object-valued filters below are
        // skipped only when null, so a value such as 0 is still sent.
        if (!TextUtils.isEmpty(parmsBean.getQuery_text()))
            maps.put("query_text", parmsBean.getQuery_text());
        if (parmsBean.getIs_debar_invite_employees() != null)
            maps.put("is_debar_invite_employees", parmsBean.getIs_debar_invite_employees());
        if (!TextUtils.isEmpty(parmsBean.getJobid()))
            maps.put("jobid", parmsBean.getJobid());
        // Uses the same role rule as IndustryViewModel.saveIndustry. An empty role becomes 0, and
        // a non-numeric value throws NumberFormatException. Employee and hirer roles give
        // employer_clienttype "0", and every other role gives "1".
        String role = ACache.get(mContext).getAsString("user_role");
        int userRole;
        if (TextUtils.isEmpty(role)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(role);
        }
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            maps.put("employer_clienttype", "0");
        } else {
            maps.put("employer_clienttype", "1");
        }
        //搜索自由选择
        if (parmsBean.getSex() != null)
            maps.put("sex", parmsBean.getSex());
        if (parmsBean.getAge_min() != null)
            maps.put("age_min", parmsBean.getAge_min());
        if (parmsBean.getAge_max() != null)
            maps.put("age_max", parmsBean.getAge_max());
        if (parmsBean.getHeight_min() != null)
            maps.put("height_min", parmsBean.getHeight_min());
        if (parmsBean.getHeight_max() != null)
            maps.put("height_max", parmsBean.getHeight_max());

        // A null or empty list leaves the key out. Otherwise each value is copied in order into a
        // fastjson JSONArray, so [2, 5] is sent as the array [2,5].
        List<Integer> characters = parmsBean.getCharacters();
        if (characters != null && characters.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer integer : characters) {
                jsonArray.add(integer);
            }
            // The key string "characters" is sent exactly as written.
            maps.put("characters", jsonArray);
        }
        // Replaces any earlier subscriber, so mSubscriber always refers to the most recent
        // request.
        mSubscriber = getNearEmployeeListSub();
        mServer.getInvitingEmployeeHistoryList(mSubscriber, maps);
    }

    private Subscriber<JsonResponse<NearEmployeeBean>> getNearEmployeeListSub() {
        return new RXSubscriber<JsonResponse<NearEmployeeBean>, NearEmployeeBean>(basePresenter) {
            @Override
            public void requestNext(NearEmployeeBean o) {
                nearEmployeePresenter.getNearEmployeeListResult(o);
            }
        };
    }
}
