/*
 * Asks the server whether an identity given as openId and loginType is bound. isBinding sends a
 * fixed type of "1", the login type, the open id under the key "phone" and the current time in
 * milliseconds through UserServer.isBindingBySign. The subscriber passes the whole
 * UserIsBindingBean list, unfiltered, to IsBindingPresenter.isBinding.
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

public class IsBindingBySignViewModel extends BaseViewModel<JsonResponse<List<UserIsBindingBean>>> {
    private final UserServer mServer;
    private IsBindingPresenter mIsBindingPresenter;
    private BasePresenter basePresenter;

    public IsBindingBySignViewModel(Context context, BasePresenter basePresenter, IsBindingPresenter presenter) {
        this.basePresenter = basePresenter;
        this.mServer = new UserServer(context);
        this.mIsBindingPresenter = presenter;
    }


    /**
     * description: 判断是否已经进行了标签绑定
     * param [openId, loginType]
     */
    public void isBinding(String openId, String loginType) {
        HashMap map = new HashMap<>();
        map.put("type", "1");
        map.put("loginType", loginType);
        // The openId argument travels under the "phone" key, and no separate phone value is sent.
        map.put("phone", openId);
        // Concatenating with "" gives the decimal millisecond count, so calls made in different
        // milliseconds carry different uptime values.
        map.put("uptime", "" + System.currentTimeMillis());
        mSubscriber = isBinding();
        mServer.isBindingBySign(mSubscriber, map);
    }

    /**
     * description:  获取判断结果
     */
    private Subscriber<JsonResponse<List<UserIsBindingBean>>> isBinding() {
        return new RXSubscriber<JsonResponse<List<UserIsBindingBean>>, List<UserIsBindingBean>>(basePresenter) {
            @Override
            public void requestNext(List<UserIsBindingBean> result) {
                // The full list is forwarded, empty or null included, unlike the list subscribers
                // that pick element 0.
                mIsBindingPresenter.isBinding(result);
            }
        };
    }

}
