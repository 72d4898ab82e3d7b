/*
 * Marks a message or an order as read on the server and reports the outcome to MarkUnreadPresenter
 * as a boolean. Both request methods send objectid, servicetype, a fixed clienttype of 1 and the
 * cached access token, with the cached user id as a separate argument. The order variant also adds
 * subjoinid. Both share one subscriber factory and one OddServer call, so the presenter cannot
 * tell which kind of mark produced a result.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * Description: 未读消息
 */


public class MarkUnreadMessageViewModel extends BaseViewModel<JsonResponse<String>> {
    private MarkUnreadPresenter mPresenter;
    private OddServer mOddServer;
    private BasePresenter basePresenter;

    public MarkUnreadMessageViewModel(Context context, BasePresenter basePresenter, MarkUnreadPresenter mainPresenter) {
        mPresenter = mainPresenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 标记消息已读
     *
     * @param objectid
     * @param servicetype
     */
    public void markUnreadMessage(String objectid, String servicetype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", objectid);
        map.put("servicetype", servicetype);
        // The clienttype is always 1 here, whatever the cached role.
        map.put("clienttype", "1");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = markUnreadMessageSub();
        mOddServer.markUnreadMessage(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 标记订单已读
     *
     * @param objectid
     * @param servicetype
     */
    public void markOrderUnreadMessage(String objectid, String servicetype, String subjoinid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", objectid);
        map.put("servicetype", servicetype);
        map.put("clienttype", "1");
        // The subjoinid is the only difference from markUnreadMessage, and both use the same
        // server endpoint.
        map.put("subjoinid", subjoinid);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber = markUnreadMessageSub();
        mOddServer.markUnreadMessage(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<String>> markUnreadMessageSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNextCode(Object obj) {
                // The reply text is logged at error level before it is checked.
                LogUtils.e("结果" + obj.toString());
                // Only the exact, case-sensitive text SUCCESS counts as success. Any other value,
                // including "success" in lower case, reports false.
                if ("SUCCESS".equals(obj.toString())) {
                    mPresenter.onMarkUnreadSuccess(true);
                } else {
                    mPresenter.onMarkUnreadSuccess(false);
                }
            }
        };
    }
}
