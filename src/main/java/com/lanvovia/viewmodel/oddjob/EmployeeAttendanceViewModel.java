/*
 * Fetches the odd-job attendance list for one day and hands the resulting EmployeeAttendanceBean
 * to an EmployeeAttendancePresenter. getEmployeeAttendanceList fills a string map with the cached
 * user id, a client type derived from the cached role, and the access token. daydate goes to
 * OddServer as a separate argument. A fresh subscriber is stored in mSubscriber; its requestNext
 * forwards the bean only when the presenter is not null.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendancePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * @desc 零工出勤viewModel
 */
public class EmployeeAttendanceViewModel extends BaseViewModel<JsonResponse<EmployeeAttendanceBean>> {

    private OddServer mOddServer;
    private EmployeeAttendancePresenter mPresenter;
    private BasePresenter basePresenter;

    public EmployeeAttendanceViewModel(Context mContext, BasePresenter basePresenter, EmployeeAttendancePresenter mPresenter) {
        this.mPresenter = mPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter = basePresenter;
    }

    /**
     * daydate is passed to OddServer as its own argument and is not added to the map.
     */
    public void getEmployeeAttendanceList(String daydate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // Null or empty role text counts as 0. Non-numeric text makes parseInt throw
        // NumberFormatException before the request.
        if (TextUtils.isEmpty(role)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(role);
        }
        // This check is inverted compared with the create-order one: employee and hirer send "0"
        // and every other value sends "1". An empty role therefore sends "1" unless 0 is the value
        // of employee or hirer.
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getOddJobSingleOrderSub();
        mOddServer.getEmployeeAttendanceList(mSubscriber, map, daydate);
    }

    private Subscriber<JsonResponse<EmployeeAttendanceBean>> getOddJobSingleOrderSub() {
        return new RXSubscriber<JsonResponse<EmployeeAttendanceBean>, EmployeeAttendanceBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeAttendanceBean oddJobSingleOrderBean) {
                // The reply is dropped when no presenter was given.
                if (null != mPresenter) {
                    mPresenter.getEmployeeAttendanceList(oddJobSingleOrderBean);
                }
            }
        };
    }
}
