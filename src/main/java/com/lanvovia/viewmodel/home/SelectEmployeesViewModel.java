/*
 * Sends a job invitation to a chosen set of employees. selectToEmployees takes the sender's user
 * id and client type from cached values and turns each receiver id into a JSON object. It adds the
 * job, address, message type and access token, then posts everything through
 * HomeServer.selectOrder. getSub routes a string result to selectSuccess and any error message to
 * errorMsg on the inviting presenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class SelectEmployeesViewModel extends BaseViewModel {

    private final HomeServer mHomeServer;
    private BasePresenter basePresenter;

    private InvitingEmployeesPresenter invitingEmployeesPresenter;

    public SelectEmployeesViewModel(Context context, BasePresenter presenter, InvitingEmployeesPresenter invitingEmployeesPresenter) {
        this.mContext = context;
        this.basePresenter = presenter;
        this.invitingEmployeesPresenter = invitingEmployeesPresenter;
        mHomeServer = new HomeServer(mContext);
    }

    public void selectToEmployees(List<String> clusteringList, String mjobId, String mMessageType, String mAddressId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0. A non-numeric role makes parseInt throw
        // NumberFormatException before the request is sent.
        int curRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Only employees and hirers send "0"; every other role value sends "1".
        if(curRole == UserRole.employee.getRole() || curRole == UserRole.hirer.getRole()) {
            map.put("clienttype","0");
        } else {
            map.put("clienttype","1");
        }

        // Each receiver id becomes {"userid": id, "clienttype": "0"}, so ["7","9"] yields two such
        // objects in that order. An empty list sends an empty array, and a null list throws
        // NullPointerException in the loop.
        JSONArray list = new JSONArray();
        for (String id:clusteringList) {
            Map receiver = new HashMap();
            receiver.put("userid",id);
            receiver.put("clienttype","0");
            list.add(receiver);
        }
        map.put("receivers",list);
        // Both flags are fixed at "0" for every invitation, whatever the job.
        map.put("worktimeindex","0");
        map.put("allowschedule","0");
        map.put("messagetype",mMessageType);
        map.put("jobid",mjobId);
        map.put("address_index",mAddressId);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        this.mSubscriber = getSub();
        mHomeServer.selectOrder(mSubscriber,map);
    }


    public Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String result) {
                invitingEmployeesPresenter.selectSuccess(result);
            }

            // This override replaces RXSubscriber's own onError without calling super, so errors
            // reach only errorMsg. The message passed on can be null when the throwable has none.
            @Override
            public void onError(Throwable e) {
                invitingEmployeesPresenter.errorMsg(e.getMessage());
            }
        };
    }
}
