/*
 * Loads the attendance detail of one child order for a given day and passes the parsed
 * EmployeeAttendanceChildOrderBean to its presenter. getEmployeeAttendanceChildOrder fills a map
 * with the user id, a role-based client type and the access token, all read from ACache. sid and
 * daydate travel to OddServer as separate arguments rather than as map entries. The subscriber
 * from getOddJobSingleOrderSub forwards the bean only when mPresenter is set.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendanceChildOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * @desc 零工出勤详情viewModel
 */
public class EmployeeAttendanceChildOrderViewModel extends BaseViewModel<JsonResponse<EmployeeAttendanceChildOrderBean>> {

    private OddServer mOddServer;
    private EmployeeAttendanceChildOrderPresenter mPresenter;
    private BasePresenter basePresenter;

    public EmployeeAttendanceChildOrderViewModel(Context mContext, BasePresenter basePresenter, EmployeeAttendanceChildOrderPresenter mPresenter) {
        this.mPresenter = mPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter = basePresenter;
    }

    public void getEmployeeAttendanceChildOrder(String sid, String daydate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        int roleInt;
        // An empty or null role becomes 0. A non-numeric cached role makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(role)) {
            roleInt = 0;
        } else {
            roleInt = Integer.parseInt(role);
        }
        // Enterprise or agent roles send clienttype "1" and every other role sends "0"; for
        // example, a cached role equal to the agent value yields "1".
        if (roleInt == UserRole.enterprise.getRole() || roleInt == UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }

        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // A new subscriber replaces the inherited mSubscriber on each call.
        mSubscriber = getOddJobSingleOrderSub();
        mOddServer.getEmployeeAttendanceChildOrder(mSubscriber, map, sid, daydate);
    }

    private Subscriber<JsonResponse<EmployeeAttendanceChildOrderBean>> getOddJobSingleOrderSub() {
        // The second type argument is the payload type that requestNext receives.
        return new RXSubscriber<JsonResponse<EmployeeAttendanceChildOrderBean>, EmployeeAttendanceChildOrderBean>(basePresenter) {
            @Override
            public void requestNext(EmployeeAttendanceChildOrderBean oddJobSingleOrderBean) {
                // With a null presenter the parsed bean is discarded without any callback.
                if (null != mPresenter) {
                    mPresenter.getEmployeeAttendanceChildOrder(oddJobSingleOrderBean);
                }
            }
        };
    }
}
