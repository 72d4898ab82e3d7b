/*
 * Requests a share link from CommonServer for an item identified by bid and btype, and hands the
 * returned CreateShareBean to CreateSharePresenter. The request is tagged with the user's client
 * type and with whether the user is an agent, both derived from the cached role.
 * getCreateShareLink stores a new subscriber from getSub in mSubscriber, then calls the server.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CreateShareViewModel extends BaseViewModel<JsonResponse<CreateShareBean>> {
    private CreateSharePresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;


    public CreateShareViewModel(Context mContext, BasePresenter basePresenter, CreateSharePresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    //获取分享链接
    public void getCreateShareLink(String bid, String btype) {
        HashMap<String, String> requestdMap = new HashMap<>();
        requestdMap.put("bid", bid);
        requestdMap.put("btype", btype);
        // is_share_bg is sent as "1" on every call from this method.
        requestdMap.put("is_share_bg", "1");
        String user_role=ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0, while a non-numeric cached value makes parseInt
        // throw NumberFormatException.
        int userRole=TextUtils.isEmpty(user_role)?0:Integer.parseInt(user_role);
        if(userRole==UserRole.employee.getRole()||userRole==UserRole.hirer.getRole()){
            requestdMap.put("clienttype","0");//0-蓝领,1-白领
        }else {
            requestdMap.put("clienttype","1");//0-蓝领,1-白领
        }
        // This check is independent of the clienttype check above. An agent gets isagent 1 and,
        // unless agent equals the employee or hirer value, clienttype 1. An employee gets
        // clienttype 0 and isagent 0.
        if(userRole==UserRole.agent.getRole()){
            requestdMap.put("isagent","1");//0-不是猎头 1-是猎头
        }else {
            requestdMap.put("isagent","0");//0-不是猎头 1-是猎头
        }
        requestdMap.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = getSub();
        // The cached my_user_id is passed alongside the map rather than inside it.
        mCommonServer.getCreateShareLink(mSubscriber, requestdMap,ACache.get(mContext).getAsString("my_user_id"));
    }
    private Subscriber<JsonResponse<CreateShareBean>> getSub() {
        return new RXSubscriber<JsonResponse<CreateShareBean>, CreateShareBean>(basePresenter) {
            @Override
            public void requestNext(CreateShareBean property) {
                // When no presenter was supplied, the share link is dropped.
                if (presenter != null) {
                    presenter.getCreateShareLink(property);
                }
            }
        };
    }

}
