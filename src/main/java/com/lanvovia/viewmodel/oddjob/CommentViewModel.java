/*
 * Posts a rated comment from one user to another about a source item through OddServer and reports
 * the server's response code to CommentPresenter. releaseComment copies its nine arguments into
 * the map unchanged, adds the cached access token and sends the map with a new subscriber held in
 * mSubscriber.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.CommentPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CommentViewModel extends BaseViewModel {
    private BasePresenter basePresenter;
    private CommentPresenter mPresenter;
    private OddServer mOddServer;
    public CommentViewModel(Context context, BasePresenter mBasePresenter,CommentPresenter presenter) {
        mPresenter=presenter;
        mOddServer=new OddServer(context);
        mContext=context;
        basePresenter=mBasePresenter;
    }
    /**
     * No range, format or null checks are done here, so star, content and the other values reach
     * the server exactly as the caller passed them, and nulls are stored as null map values.
     */
    public void releaseComment(String from_uid, String from_ctype, String to_uid, String to_ctype, String star, String content,
                           String source_category, String source_id, String source_title) {
        //初始化参数
        HashMap<String, String> map = new HashMap<>();
        map.put("from_uid", from_uid);
        map.put("from_ctype", from_ctype);
        map.put("to_uid", to_uid);
        map.put("to_ctype", to_ctype);
        map.put("star", star);
        map.put("content", content);
        map.put("source_category", source_category);
        map.put("source_id", source_id);
        map.put("source_title", source_title);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber=getSub();
        mOddServer.releaseComment(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String respCode) {
                // The response string goes to the presenter without a null check, so the presenter
                // given to the constructor must not be null.
                mPresenter.CommentResult(respCode);
            }
        };
    }
}
