/*
 * Sends add-to-collection and remove-from-collection requests through UserServer and reports the
 * outcome to a MyColletionPresenter as a boolean. Each public method reads the user id, access
 * token and role from ACache and builds a string parameter map. It then creates a fresh
 * RXSubscriber bound to the BasePresenter and stores it in the inherited mSubscriber before
 * handing both to the server. The subscriber treats a response whose string form equals SUCCESS as
 * success and anything else as failure.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;
import com.lanvovia.viewmodel.server.UserServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MyColletionViewModel extends BaseViewModel<JsonResponse<String>> {

    private final UserServer mServer;
    private MyColletionPresenter myColletionPresenter;
    private BasePresenter mBasePresenter;

    /**
     * Assigns the inherited mContext, which every later ACache lookup in this class depends on, so
     * the view model must be built with a usable Context.
     */
    public MyColletionViewModel(Context context, MyColletionPresenter myColletionPresenter, BasePresenter base) {
        mServer = new UserServer(context);
        this.myColletionPresenter = myColletionPresenter;
        this.mBasePresenter = base;
        this.mContext = context;
    }

    /**
     * 收藏（卖场||店铺||服务）
     * @param id 被收藏对象的id
     * @param beclienttype 被收藏方的类型，为null时不传
     * @param group 收藏的组
     */
    public void addColletion(String id, String beclienttype, String group) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userid",
                ACache.get(mContext).getAsString("my_user_id"));
        map.put("becollectid", id);
        // A null type leaves the key out of the map entirely, while an empty string is still sent.
        if (beclienttype != null) {
            map.put("beclienttype", beclienttype);
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String userRole = ACache.get(mContext).getAsString("user_role");
        // A missing or empty cached role counts as 0, and any other non-numeric value makes
        // parseInt throw NumberFormatException before a request is sent; roles equal to
        // UserRole.employee or UserRole.hirer send clienttype 0, all others send 1.
        int roleInt = TextUtils.isEmpty(userRole)? 0: Integer.parseInt(userRole);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");//操作人，0-雇主，1-雇员
        } else {
            map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        }
        // group is put even when null, since HashMap accepts null values.
        map.put("group", group);

        LogUtils.e(map.toString());

        // A new subscriber is made per call, so each request reports through its own callback.
        mSubscriber = IsModify();

        mServer.addColletion(mSubscriber, map);
    }

    /**
     * 取消收藏(卖场||店铺||服务)
     * @param id 被收藏对象的id
     * @param beclienttype 被收藏方的类型，为null时不传
     */
    public void cancelColletion(String id, String beclienttype) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userid",
                ACache.get(mContext).getAsString("my_user_id"));
        map.put("becollectid", id);
        if (beclienttype != null) {
            map.put("beclienttype", beclienttype);
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String userRole = ACache.get(mContext).getAsString("user_role");
        int roleInt = TextUtils.isEmpty(userRole)? 0: Integer.parseInt(userRole);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");//操作人，0-雇主，1-雇员
        } else {
            map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        }
        // Same parameters as addColletion minus group, and the map is not logged.
        mSubscriber = CancelColletion();

        mServer.cancelColletion(mSubscriber, map);
    }

    /**
     * 收藏返回status
     */
    private Subscriber<JsonResponse<String>> IsModify() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNextCode(Object model) {
                // Only an exact, case-sensitive SUCCESS counts as success; every other status
                // reports false to the presenter.
                if ("SUCCESS".equals(model.toString())) {
                    myColletionPresenter.addColletionSuccess(true);
                } else {
                    myColletionPresenter.addColletionSuccess(false);
                }
            }
        };
    }


    /**
     * 取消收藏返回status
     */
    private Subscriber<JsonResponse<String>> CancelColletion() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {
            @Override
            public void requestNextCode(Object model) {
                if ("SUCCESS".equals(model.toString())) {
                    myColletionPresenter.cancelColletionSuccess(true);
                } else {
                    myColletionPresenter.cancelColletionSuccess(false);
                }
            }
        };
    }

}
