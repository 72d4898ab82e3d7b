/*
 * UserInfoPyViewModel forwards the response's UserInfoDataPyBean here exactly as received.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserInfoDataPyBean;

public interface UserInfoPyPresenter {

    /**
     * 获取用户信息
     */
    void userInfoData(UserInfoDataPyBean result);
}
