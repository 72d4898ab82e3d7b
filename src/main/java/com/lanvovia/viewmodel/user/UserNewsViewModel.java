/*
 * Loads a page of a user's messages through UserServer and hands the whole returned list to a
 * UserNewsPresenter. getUserNews turns its arguments into string parameters and leaves out isRead
 * when it is blank. It then creates a fresh subscriber in the inherited mSubscriber and passes
 * both to the server. The BasePresenter is given to that subscriber.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserNewsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UserNewsPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 消息列表ViewModel
 */
public class UserNewsViewModel extends BaseViewModel<JsonResponse<List<UserNewsBean>>> {

    private final UserServer mServer;

    private BasePresenter basePresenter;

    private UserNewsPresenter userNewsPresenter;

    public UserNewsViewModel(Context mContext, BasePresenter basePresenter, UserNewsPresenter userNewsPresenter) {
        this.basePresenter = basePresenter;
        mServer = new UserServer(mContext);
        this.userNewsPresenter = userNewsPresenter;
    }

    /**
     * 获取消息列表
     * @param userId 用户id
     * @param messageType 消息类型
     * @param isRead 是否为已读，为空时不传
     * @param pageSize 分页查询参数:每页显示条目
     * @param minId 分页查询参数:消息ID
     */
    public void getUserNews(String userId, int messageType, String isRead, int pageSize, int minId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("messageType", String.valueOf(messageType));
        // isRead is optional: null or "" leaves the key out entirely. Any other string, such as
        // "1", is sent unchanged, because String.valueOf of a String returns that same string.
        if (isRead != null && !isRead.equals("")) {
            params.put("isRead", String.valueOf(isRead));
        }
        // Paging values become decimal text, so pageSize 20 and minId 0 send "20" and "0". minId
        // is always sent, even when it is 0.
        params.put("pageSize", String.valueOf(pageSize));
        params.put("minId", String.valueOf(minId));
        // Assigned before the server call, so the subscriber stored in the field is the same one
        // that is subscribed.
        this.mSubscriber = getUserNewsSubscriber();

        mServer.getUserNews(this.mSubscriber, params);
    }

    private Subscriber<JsonResponse<List<UserNewsBean>>> getUserNewsSubscriber(){
        return new RXSubscriber<JsonResponse<List<UserNewsBean>>, List<UserNewsBean>>(basePresenter) {
            public void requestNext(List<UserNewsBean> result) {
                // The list is forwarded unfiltered, so the presenter must handle a null or empty
                // result itself.
                userNewsPresenter.getUserNews(result);
            }
        };
    }

}
