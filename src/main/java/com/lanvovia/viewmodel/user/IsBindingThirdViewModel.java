/*
 * Asks the server whether a third-party login identity is already bound to a user account. The
 * provider identifiers are packed into a request map with a fixed type of "1" and sent through
 * UserServer. The returned list is handed to IsBindingPresenter by an RXSubscriber built for each
 * call, which also receives the base presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UserIsBindingBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IsBindingPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class IsBindingThirdViewModel extends BaseViewModel<JsonResponse<List<UserIsBindingBean>>> {
    private final UserServer mServer;
    private IsBindingPresenter mIsBindingPresenter;
    private BasePresenter basePresenter;

    public IsBindingThirdViewModel(Context context, BasePresenter basePresenter, IsBindingPresenter mIsBingingPresenter) {
        this.basePresenter = basePresenter;
        // Only the server is built from the context; mContext is not set here, and no method of
        // this class reads it.
        mServer = new UserServer(context);
        this.mIsBindingPresenter = mIsBingingPresenter;
    }

    public void isBinding(String openId, String unionId, String qqNewOpenId, String weiboNewOpenId, String loginType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("openId", openId);
        map.put("loginType", loginType);
        map.put("unionId", unionId);
        map.put("qqNewOpenId", qqNewOpenId);
        map.put("weiboNewOpenId", weiboNewOpenId);
        // Each call creates a new subscriber and stores it in the inherited mSubscriber, replacing
        // the one from any earlier call.
        mSubscriber = isBinding();
        mServer.isBindingThird(mSubscriber, map);
    }

    /**
     * Get whether to bind the user
     * 获取是否用户是否绑定的订阅者
     */
    private Subscriber<JsonResponse<List<UserIsBindingBean>>> isBinding() {
        // The second type argument is the unwrapped payload, so requestNext gets the bound-account
        // list itself, which may be empty, and passes it on unchanged.
        return new RXSubscriber<JsonResponse<List<UserIsBindingBean>>, List<UserIsBindingBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserIsBindingBean> isBinding) {
                mIsBindingPresenter.isBinding(isBinding);
            }
        };
    }
}
