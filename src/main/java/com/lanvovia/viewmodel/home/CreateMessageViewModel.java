/*
 * Builds and sends a message-creation request through HomeServer.selectOrder, then hands the
 * server's string reply to CreateMessagePresenter. Two overloads assemble the same Object-valued
 * map: sender id and client type from ACache, optional schedule fields, a JSON array of receivers,
 * job and share fields, and the access token. The longer overload also adds address_index. Each
 * call installs a new subscriber in mSubscriber built on basePresenter. That subscriber skips
 * delivery when presenter is null.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CreateMessageViewModel extends BaseViewModel<JsonResponse<String>> {


    private final HomeServer mHomeServer;
    private CreateMessagePresenter presenter;
    private BasePresenter basePresenter;

    public CreateMessageViewModel(Context mContext, BasePresenter basePresenter, CreateMessagePresenter presenter) {
        this.mContext = mContext;
        this.presenter = presenter;
        this.mHomeServer = new HomeServer(mContext);
        this.basePresenter = basePresenter;
    }

    /**
     * messageBeen must be non-null because it is iterated; an empty list sends an empty receivers
     * array.
     */
    public void goToCreateMessage(List<CreateMessageBean> messageBeen, String jobId, String messageType, String worktimeIndex, String allowSchedule, String shareuserId, String shareclienttype) {
        int role;
        HashMap<String, Object> map = new HashMap<>();
        // The sender id and access token are read from ACache on every call, not stored in the
        // view model.
        String userId = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userId);
        String userRole = ACache.get(mContext).getAsString("user_role");
        // An empty cached role counts as 0, and a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(userRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(userRole);
        }
        // The employee and hirer roles map to clienttype "0"; any other role maps to "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // The two schedule keys are added only when their arguments are non-empty, so the server
        // sees them as absent rather than empty.
        if (!TextUtils.isEmpty(worktimeIndex)) {
            map.put("worktimeindex", worktimeIndex);
        }
        if (!TextUtils.isEmpty(allowSchedule)) {
            map.put("allowschedule", allowSchedule);
        }
        JSONArray jsonArray = new JSONArray();
        // Each receiver becomes a small object with userid and clienttype, so two beans produce a
        // two-element array in list order.
        for (CreateMessageBean createMessageBean : messageBeen) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("userid", createMessageBean.getUserId());
            maps.put("clienttype", createMessageBean.getClienttype());
            jsonArray.add(maps);
        }
        map.put("receivers", jsonArray);
        map.put("messagetype", messageType);
        map.put("jobid", jobId);
        // The share fields are put even when null, unlike the schedule fields.
        map.put("shareuserid", shareuserId);
        map.put("shareclienttype", shareclienttype);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        mHomeServer.selectOrder(mSubscriber, map);
    }

    /**
     * Sends the same request as the other overload plus address_index, which is put without any
     * check, null included.
     */
    public void goToCreateMessage(List<CreateMessageBean> messageBeen, String jobId, String messageType, String worktimeIndex, String allowSchedule, String shareuserId, String shareclienttype, String addressIndex) {
        int role;
        HashMap<String, Object> map = new HashMap<>();
        String userId = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userId);
        String userRole = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(userRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(userRole);
        }
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        if (!TextUtils.isEmpty(worktimeIndex)) {
            map.put("worktimeindex", worktimeIndex);//接受时选择的工作时间索引(周一/周二)
        }
        if (!TextUtils.isEmpty(allowSchedule)) {
            map.put("allowschedule", allowSchedule);//接受时选择的时间段 （上午/下午）
        }
        JSONArray jsonArray = new JSONArray();
        for (CreateMessageBean createMessageBean : messageBeen) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("userid", createMessageBean.getUserId());
            maps.put("clienttype", createMessageBean.getClienttype());
            jsonArray.add(maps);
        }
        map.put("receivers", jsonArray);
        map.put("messagetype", messageType);
        map.put("jobid", jobId);
        map.put("shareuserid", shareuserId);
        map.put("shareclienttype", shareclienttype);
        map.put("address_index", addressIndex);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        mHomeServer.selectOrder(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String string) {
                // With a null presenter, a successful reply is dropped without any callback.
                if (presenter != null) {
                    presenter.goToCreateMessage(string);
                }
            }
        };
    }
}
