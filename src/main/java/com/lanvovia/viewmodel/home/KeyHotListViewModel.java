/*
 * Loads hot job-category data of a given dictionary type and passes it to a
 * SysJobcatgoryPresenter. getDictionaryData derives a client type from the cached user role, puts
 * a fresh subscriber into mSubscriber and calls HomeServer.getSysHotFind. The subscriber is built
 * with the constructor's BasePresenter and hands the SysJobcatgoryBean to the presenter when one
 * is set.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SysJobcatgoryPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class KeyHotListViewModel extends BaseViewModel<JsonResponse<SysJobcatgoryBean>> {
    private SysJobcatgoryPresenter presenter ;
    private BasePresenter basePresenter ;
    private final HomeServer mServer ;

    public KeyHotListViewModel(Context mContext,BasePresenter basePresenter,SysJobcatgoryPresenter presenter){
        this.basePresenter = basePresenter ;
        this.mServer = new HomeServer(mContext);
        this.mContext = mContext ;
        this.presenter =presenter ;

    }

    /*
       获取热门职业类别
    */
    public void getDictionaryData(String type) {
        // A raw HashMap, so both keys and values are unchecked Objects.
        HashMap map = new HashMap<>();
        String roleStr = ACache.get(mContext).getAsString("user_role");
        // An empty cached role counts as 0. Any other value must parse as a decimal int, or
        // Integer.parseInt throws NumberFormatException before the request is sent.
        int role = TextUtils.isEmpty(roleStr) ? 0 : Integer.parseInt(roleStr);
        // clienttype is "0" for the employee and hirer roles and "1" for every other role. Role 0
        // gets "1" unless one of those two roles uses that value.
        map.put("clienttype", (role == UserRole.employee.getRole()
                || role == UserRole.hirer.getRole()) ? "0" : "1");
        map.put("type", type);

        mSubscriber = getSysSysHotFindSubscriber();
        mServer.getSysHotFind(mSubscriber, map);

    }

    private Subscriber<JsonResponse<SysJobcatgoryBean>> getSysSysHotFindSubscriber() {
        return new RXSubscriber<JsonResponse<SysJobcatgoryBean>, SysJobcatgoryBean>(basePresenter) {

            @Override
            public void requestNext(SysJobcatgoryBean result) {
                // Without a presenter the result is dropped.
                if (presenter != null) {
                    presenter.getSysJobcatgoryList(result);
                }
            }
        };
    }


}
