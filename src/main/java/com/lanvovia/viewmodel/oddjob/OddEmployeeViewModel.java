/*
 * Builds the paged query for the worker's received orders and sends it through OddServer, then
 * forwards the EmployeeOrderListBean to EmployeeOddPresenter when one was given. The map takes the
 * user id, client type and access token from ACache. It also takes a status word chosen from the
 * tab index, the page number and a fixed page size. Each call stores a fresh subscriber in
 * mSubscriber before the request starts.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOddPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 雇员的零工订单
 * EmployeesJobsFragment builds it, loads a page of the worker's received orders with it and
 * releases the running request with onDestroy.
 */
public class OddEmployeeViewModel extends BaseViewModel<JsonResponse<EmployeeOrderListBean>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private EmployeeOddPresenter presenter;

    public OddEmployeeViewModel(Context context, BasePresenter basePresenter, EmployeeOddPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    /**
     * One page of ten of the worker's received orders. index is the tab of OrderMangerFragment:
     * 0 all, 1 waiting for the worker's answer, 2 ongoing, 3 ended.
     */
    public void getEmployeeOddList(int index, int pageIndex) {
        // Object values are needed because pagenum and pagesize go in as Integers while the other
        // entries are Strings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // UserRole.clientType maps the cached role, for example "1" or "2" to "0", and "3", "4" or
        // no cached role to "1".
        map.put("clienttype", UserRole.clientType(ACache.get(mContext).getAsString("user_role")));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Index 0 and any index outside 1 to 3 leave status as the empty string, so those requests
        // match the all tab.
        String status = "";
        switch (index) {
            case 1:
                status = "waiting";
                break;
            case 2:
                status = "ongoing";
                break;
            case 3:
                status = "terminate";
                break;
        }
        map.put("status", status);
        // pageIndex is sent unchanged; this method does not decide whether pages start at 0 or 1.
        map.put("pagenum", pageIndex);
        map.put("pagesize", 10);
        mSubscriber = getSub();
        mOddServer.getOddEmployeeList(mSubscriber, map);
    }

    private Subscriber<JsonResponse<EmployeeOrderListBean>> getSub() {
        return new RXSubscriber<JsonResponse<EmployeeOrderListBean>, EmployeeOrderListBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeOrderListBean bean) {
                // A null presenter makes the loaded page a no-op instead of an error.
                if (presenter != null) {
                    presenter.getEmployeeOddList(bean);
                }
            }
        };
    }
}
