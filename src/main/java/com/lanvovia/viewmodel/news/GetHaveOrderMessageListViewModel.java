/*
 * Loads order-related messages, either one page of the list or the detail of a single message, and
 * forwards the parsed bean to GetMessageListPresenter. Both requests read the access token, user
 * role and user id from ACache and derive a clienttype flag from the role, so the session must
 * already be cached. List replies come back through getSub and detail replies through msgDetail.
 * Both subscribers wrap the same BasePresenter but call different presenter methods.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.news.presenter.GetMessageListPresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * <p>
 * 有订单消息接口
 */
public class GetHaveOrderMessageListViewModel extends BaseViewModel<JsonResponse<GetMessageListBean>> {
    private BasePresenter basePresenter;
    private GetMessageListPresenter messageListPresenter;
    private final NewsServer newsServer;

    public GetHaveOrderMessageListViewModel(Context context, GetMessageListPresenter presenter,
                              BasePresenter mpresenter) {
        this.messageListPresenter = presenter;
        this.basePresenter = mpresenter;
        this.newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * Builds the page query. startindex is the caller's offset text and count is fixed at ten
     * items per call. reads, msgtype and issender are passed through without checks.
     */
    public void getHaveOrderMessageList(String index, String msgtype, String issender, String reads) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString(AppKey.CacheKey.ACCESS_TOKEN));
        String type = ACache.get(mContext).getAsString(AppKey.CacheKey.USER_ROLE);
        // A missing or empty cached role becomes 0, while non-numeric text would make
        // Integer.parseInt throw NumberFormatException.
        int role = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        // The employee and hirer roles get clienttype "0" and every other role gets "1". For
        // example, an empty cache gives role 0, which maps to "1" unless UserRole.employee or
        // UserRole.hirer also reports 0.
        if (!(role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole())) {
            //雇主  零工
            map.put("clienttype", "1");
        } else {
            //企业  师傅
            map.put("clienttype", "0");

        }
        //start
        map.put("startindex", index);
        //count(Int) 每次获取几条数据
        map.put("count", "10");
        map.put("reads", reads);
        //msgtype消息类型（任务，意见单）
        map.put("msgtype", msgtype);
//issender  true为我发出的，false为我收到的
        map.put("issender", issender);
        // The subscriber is stored even when the request is skipped below, so mSubscriber refers
        // to the newest subscriber whether or not a request goes out.
        mSubscriber = getSub();
        // With no cached user id, no request is sent.
        if (ACache.get(mContext).getAsString(AppKey.CacheKey.MY_USER_ID)==null){
            // The presenter is not called on this path, so a screen waiting for the list gets no
            // reply.
            return;
        }else {
            // The user id is passed as a separate argument rather than in the map.
            newsServer.getHaveOrderMessageList(mSubscriber, map, ACache.get(mContext).getAsString(AppKey.CacheKey.MY_USER_ID));
        }

    }
    /**
     * Fetches one message by mIdx, using the same token and clienttype rules as the list call but
     * putting userid into the map. The subscriber is created per call and, unlike in the list
     * call, is not kept in mSubscriber.
     */
    public void getHaveOrderMessageDetail(String mIdx) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString(AppKey.CacheKey.ACCESS_TOKEN));
        String type = ACache.get(mContext).getAsString(AppKey.CacheKey.USER_ROLE);
        int role = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        if (!(role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole())) {
            //雇主  零工
            map.put("clienttype", "1");
        } else {
            //企业  师傅
            map.put("clienttype", "0");
        }
        // The user id may be null here; unlike the list call, the request is still sent.
        map.put("userid", ACache.get(mContext).getAsString(AppKey.CacheKey.MY_USER_ID));
        newsServer.getHaveOrderMessageDetail(msgDetail(), map, mIdx);
    }


    private Subscriber<JsonResponse<GetMessageListBean>> getSub() {
        return new RXSubscriber<JsonResponse<GetMessageListBean>,GetMessageListBean>(basePresenter) {
            @Override
            public void requestNext(GetMessageListBean data) {
                if (messageListPresenter != null) {
                    messageListPresenter.getMessageList(data);
                }
            }
        };
    }
    /**
     * Detail replies go to getMessageDetail rather than getMessageList, so the presenter can tell
     * the two kinds of reply apart by which method is called.
     */
    private Subscriber<JsonResponse<MsgDetailBean>> msgDetail() {
        return new RXSubscriber<JsonResponse<MsgDetailBean>,MsgDetailBean>(basePresenter) {
            @Override
            public void requestNext(MsgDetailBean data) {
                if (messageListPresenter != null) {
                    messageListPresenter.getMessageDetail(data);
                }
            }
        };
    }
}
