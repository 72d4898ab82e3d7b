/*
 * Asks OddServer for the current user's unread message counts and passes the UnReadCountBean to
 * UunreadCountPresenter.UunreadCountSuccess. The request uses only the cached user id and access
 * token. The method takes no arguments, so each call reads the cache afresh. After a login change,
 * the next call sends the new user's id and token.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.UunreadCountPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 用户未读消息数
 */
public class UunreadCountMode extends BaseViewModel<JsonResponse<UnReadCountBean>> {

    private final OddServer mOddServer;
    private BasePresenter basePresenter;
    private UunreadCountPresenter presenter;

    public UunreadCountMode(Context context, BasePresenter basePresenter, UunreadCountPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }

    public void UunreadCount() {
        // Both values are strings read from the cache, so the map is typed String to String.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Repeated calls each replace mSubscriber with a new subscriber.
        mSubscriber = getSub();
        mOddServer.getUunreadCount(mSubscriber, map);
    }

    private Subscriber<JsonResponse<UnReadCountBean>> getSub() {
        return new RXSubscriber<JsonResponse<UnReadCountBean>, UnReadCountBean>(basePresenter) {
            @Override
            public void requestNext(UnReadCountBean value) {
                // The counts bean is forwarded unchanged.
                presenter.UunreadCountSuccess(value);
            }
        };
    }
}
