/*
 * Fetches a user's preference data through HomeServer and passes the parsed PreferencePyNewBean to
 * a UserPreferencePyPresenter. getUerPreferenceData builds the request from the cached token, a
 * role-derived clienttype and a fixed parent value. A new RXSubscriber built with basePresenter
 * forwards each successful reply.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.PreferencePyNewBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.UserPreferencePyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UserpreferenceViewModel extends BaseViewModel<JsonResponse<PreferencePyNewBean>> {
    private final HomeServer mServer;
    private UserPreferencePyPresenter dictionaryPresenter;
    private BasePresenter basePresenter;

    public UserpreferenceViewModel(Context context, BasePresenter presenter,
                                   UserPreferencePyPresenter dictionaryPresenter) {
        basePresenter = presenter;
        mServer = new HomeServer(context);
        mContext = context;
        this.dictionaryPresenter = dictionaryPresenter;
    }

    public void getUerPreferenceData(String id) {
        HashMap<String, String> map = new HashMap<>();
        String role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role reads as 0; non-numeric text makes Integer.parseInt throw.
        int user_role = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        // Here enterprise and agent roles map to clienttype 1 and all others to 0, the reverse
        // grouping of UserAddPreferenceViewModel; a role of 0 sends 0 unless it equals one of
        // those two values.
        if (user_role == UserRole.enterprise.getRole() || user_role == UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }

        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("parent", "1");
        // The subscriber is passed directly and is not kept in mSubscriber.
        mServer.getUserPreferenceData(getDictionarySubscriber(), map, id);
    }

    private Subscriber<JsonResponse<PreferencePyNewBean>> getDictionarySubscriber() {
        return new RXSubscriber<JsonResponse<PreferencePyNewBean>,
                PreferencePyNewBean>(basePresenter) {
            @Override
            public void requestNext(PreferencePyNewBean bean) {
                dictionaryPresenter.getDictionaryResult(bean);
            }
        };
    }
}
