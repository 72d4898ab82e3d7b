/*
 * Loads pages of OddHirerBean lists from two server endpoints and delivers both through one
 * subscriber to SearchEmployessPresenter.getHirerOddList. getOddIncHirerList sends userId,
 * pageSize, pageIndex and format. getOddHirerList instead sends userid, count, statindex,
 * clienttype and access_token. Both ask for 10 items per page and store their subscriber in
 * mSubscriber before calling OddServer.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.SearchEmployessPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class SearchEmployeesViewModel extends BaseViewModel<JsonResponse<List<OddHirerBean>>> {
    private final OddServer mOddServer;
    private Context mContext;
    private BasePresenter basePresenter;
    private SearchEmployessPresenter searchEmployessPresenter;

    public SearchEmployeesViewModel(Context context, SearchEmployessPresenter searchEmployessPresenter, BasePresenter basePresenter) {
        this.searchEmployessPresenter = searchEmployessPresenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
        this.basePresenter = basePresenter;

    }

    /**
     * statInde is sent as its decimal string, so 2 becomes "2". No access token or client type
     * goes with this request.
     */
    public void getOddIncHirerList(String status, int statInde) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));

        map.put("status", status);
        map.put("pageSize", "10");
        map.put("pageIndex", statInde + "");
        map.put("format", "json");
        mSubscriber = getSub();
        mOddServer.getOddIncHirerList(mSubscriber, map);
    }


    public void getOddHirerList(String status, int statInde) {
        HashMap<String, String> map = new HashMap<>();
        String userid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userid);
        map.put("status", status);
        // The page size here is sent as count rather than pageSize, still fixed at "10".
        map.put("count", "10");
        map.put("statindex", statInde + "");
        String role = ACache.get(mContext).getAsString("user_role");
        int userrole;
        // A missing or empty role counts as 0, and a non-numeric role throws NumberFormatException
        // before the request is made. Employee and hirer roles map to client type "0" and all
        // others to "1".
        if (TextUtils.isEmpty(role)) {
            userrole = 0;
        } else {
            userrole = Integer.parseInt(role);
        }
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        mOddServer.getSearchOddJobsList(mSubscriber, map);
    }

    /**
     * Shared by both list requests, so the presenter cannot tell which endpoint a list came from;
     * it is called without a null check.
     */
    private Subscriber<JsonResponse<List<OddHirerBean>>> getSub() {
        return new RXSubscriber<JsonResponse<List<OddHirerBean>>, List<OddHirerBean>>(basePresenter) {
            @Override
            public void requestNext(List<OddHirerBean> list) {
                searchEmployessPresenter.getHirerOddList(list);
            }
        };

    }

}
