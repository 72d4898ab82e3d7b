package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpUserInfoMainPresenter;

import okhttp.rx.JsonResponse;

/**
 * 更新用户主要信息
 * EnterpriseInfoActivity and IncUserInfoActivity keep a field of this type but never build it, so
 * it only holds its server and presenters.
 */
public class UpUserInfoMainViewModel extends BaseViewModel<JsonResponse<String>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpUserInfoMainPresenter upUserInfoMainPresenter;

    public UpUserInfoMainViewModel(Context mContext, BasePresenter mBasePresenter, UpUserInfoMainPresenter presenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.mContext = mContext;
        this.upUserInfoMainPresenter = presenter;
    }
}
