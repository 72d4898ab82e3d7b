/*
 * Loads one page of messages from CommonServer.getGetMessageListView and gives the
 * GetMessageListBean to GetMessageListViewPresenter. The page is filtered by message type, send
 * direction and read state. getGetMessageListView combines the cached token and role with the
 * caller's filters, stores a new subscriber in mSubscriber and starts the call.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.GetMessageListViewPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class GetMessageListViewModel extends BaseViewModel<JsonResponse<GetMessageListBean>> {

    private GetMessageListViewPresenter presenter;
    private CommonServer mCommonServer;
    private BasePresenter basePresenter;

    public GetMessageListViewModel(Context mContext, BasePresenter basePresenter, GetMessageListViewPresenter presenter) {
        this.presenter = presenter;
        this.basePresenter = basePresenter;
        mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }
    public void getGetMessageListView(String startIndex,String msgType,String isSender,String reads) {
        HashMap<String, String> requestdMap = new HashMap<>();
        requestdMap.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role=ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0, while a non-numeric cached value makes parseInt
        // throw before the request is built.
        int userRole=TextUtils.isEmpty(user_role)?0:Integer.parseInt(user_role);
        if(userRole==UserRole.employee.getRole()||userRole==UserRole.hirer.getRole()){
            requestdMap.put("clienttype","0");//0-蓝领,1-白领
        }else {
            requestdMap.put("clienttype","1");//0-蓝领,1-白领
        }
        // Each call asks for at most ten messages starting at startIndex, and the caller's strings
        // are put in the map unchanged.
        requestdMap.put("startindex", startIndex);//开始索引
        requestdMap.put("count", "10");//10调数据
        // HashMap accepts null values, so a null reads argument is stored as-is.
        requestdMap.put("reads", reads);//是否为已读数据 null-全部数据,1-已读数据，2-未读数据
        requestdMap.put("msgtype", msgType);//需要人才消息时传'2'     需要客户传'1'
        requestdMap.put("issender", isSender);//需要接收消息传0  需要发送消息传1
        mSubscriber = getGetMessageListViewSubscriber();
        // Unlike the other requests here, the last argument is a fixed literal rather than the
        // cached my_user_id.
        mCommonServer.getGetMessageListView(mSubscriber, requestdMap,"1234");
    }
    private Subscriber<JsonResponse<GetMessageListBean>> getGetMessageListViewSubscriber() {
        return new RXSubscriber<JsonResponse<GetMessageListBean>, GetMessageListBean>(basePresenter) {
            @Override
            public void requestNext(GetMessageListBean property) {
                // When no presenter was supplied, the message list is dropped.
                if (presenter != null) {
                    presenter.getMessageList(property);
                }
            }
        };
    }
}
