/*
 * Requests one page of the employee-side order list from OddServer, optionally filtered by status
 * group and search text, and passes the parsed bean to the presenter. Parameters go in a map with
 * a fixed page size of 10 and a role-derived clienttype. The cached user id is passed to the
 * server separately, and the answer comes back through an RXSubscriber tied to the BasePresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.MyEmployServiceOrderListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.MyEmployServiceOrderListPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MyEmployServiceOrderListViewModel extends BaseViewModel<JsonResponse<MyEmployServiceOrderListBean>> {

    private final OddServer mOddServer;
    private MyEmployServiceOrderListPresenter presenter;
    private Context mContext;
    private BasePresenter basePresenter;

    public MyEmployServiceOrderListViewModel(Context context, MyEmployServiceOrderListPresenter presenter, BasePresenter base) {
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
        this.basePresenter = base;
    }

    /**
     * 雇员版订单列表
     * @param status 订单状态
     * @param pageNumber 页码
     * @param query_text 搜索内容，为空时不传
     */
    public void getMyEmployServiceOrderList(String status, int pageNumber, String query_text) {
        HashMap<String, Object> map = new HashMap<>();
        // Null or empty filters are omitted rather than sent blank; for example status "" and
        // query_text null leave only pagenum, pagesize and clienttype in the map.
        if (!TextUtils.isEmpty(status))
            map.put("group_code", status);
        map.put("pagenum", pageNumber);
        map.put("pagesize", 10);
        if (!TextUtils.isEmpty(query_text)) {
            map.put("query_text", query_text);
        }
        String userRole = ACache.get(mContext).getAsString("user_role");
        // A missing role parses as 0; employee or hirer roles give clienttype 0, any other role
        // gives 1.
        int roleInt = TextUtils.isEmpty(userRole)? 0: Integer.parseInt(userRole);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");//操作人，0-雇主，1-雇员
        } else {
            map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        }

        // The subscriber is kept in the inherited mSubscriber before the request starts.
        mSubscriber = getSub();

        mOddServer.getMyEmployServiceOrderList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }


    private Subscriber<JsonResponse<MyEmployServiceOrderListBean>> getSub() {
        return new RXSubscriber<JsonResponse<MyEmployServiceOrderListBean>, MyEmployServiceOrderListBean>(basePresenter) {
            @Override
            public void requestNext(MyEmployServiceOrderListBean model) {
                // Results are dropped when no presenter was supplied.
                if (presenter != null)
                    presenter.getMyEmployServiceOrderList(model);
            }
        };
    }

}
