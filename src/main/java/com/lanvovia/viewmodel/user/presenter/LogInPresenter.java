/*
 * Single login callback delivering the logged-in user's UserAttributeInfoBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserAttributeInfoBean;

public interface LogInPresenter {

    /**
     * 登录结果回调
     */
    void logInUserInfo(UserAttributeInfoBean result);
}
