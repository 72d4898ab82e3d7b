/*
 * Updates the user's voice and news switch states on the server and reports the returned
 * VoiceNewBean to OpenCloseVoiceNewPresenter. OpenCloseVoiceNew sends both status strings together
 * with the cached user id, access token and a role-derived client type. switchTag and ischeck are
 * not sent. The subscriber captures them and hands them back unchanged with the response, so the
 * presenter receives them alongside the reply.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.VoiceNewBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.OpenCloseVoiceNewPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OpenCloseVoiceNewMode extends BaseViewModel<JsonResponse<VoiceNewBean>> {

    private final UserServer mServer;
    private OpenCloseVoiceNewPresenter mOpenCloseVoiceNewPresenter;
    private BasePresenter mBasePresenter;

    public OpenCloseVoiceNewMode(Context context, BasePresenter basePresenter,
                                 OpenCloseVoiceNewPresenter openCloseVoiceNewPresenter) {
        this.mOpenCloseVoiceNewPresenter = openCloseVoiceNewPresenter;
        this.mBasePresenter = basePresenter;
        mServer = new UserServer(context);
        this.mContext=context;
    }

    /**
     * @param voice_status 通知设置状态
     * @param news_status  资讯设置状态
     */
    public void OpenCloseVoiceNew(String voice_status, String news_status, String switchTag, boolean ischeck) {

        // The user id is sent both in the map and as the separate argument to UserServer.
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String myRole = ACache.get(mContext).getAsString("user_role");
        int role;
        // An empty or missing role becomes 0. A non-numeric cached role makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(myRole)) {
            role = 0;
        } else {
            role = Integer.parseInt(myRole);
        }
        // The employee and hirer roles send clienttype 0, and all other roles send 1.
        if (role == UserRole.employee.getRole() ||
                role == UserRole.hirer.getRole()) {
            param.put("clienttype", "0");
        } else {
            param.put("clienttype", "1");
        }
        param.put("access_token", ACache.get(mContext).getAsString("access_token"));
        param.put("voice_status", voice_status);
        param.put("news_status", news_status);
        // A new subscriber is made for each call, closing over this call's switchTag and ischeck.
        // The shared mSubscriber field then points to it.
        mSubscriber = OpenCloseVoiceNewSubscriber(switchTag, ischeck);
        mServer.OpenCloseVoiceNew(mSubscriber, param, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 语音/资讯开关接口返回
     */
    private Subscriber<JsonResponse<VoiceNewBean>> OpenCloseVoiceNewSubscriber(final String switchTag, final boolean ischeck) {

        return new RXSubscriber<JsonResponse<VoiceNewBean>, VoiceNewBean>(mBasePresenter) {

            @Override
            public void requestNext(VoiceNewBean response) {
                // When the presenter is null, the response is dropped without any callback.
                if (mOpenCloseVoiceNewPresenter != null)
                    mOpenCloseVoiceNewPresenter.OpenCloseVoiceNew(response, switchTag, ischeck);
            }
        };
    }

}
