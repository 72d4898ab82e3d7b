/*
 * UserInfoViewModel's subscriber calls this with index 0 of a non-empty list.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserInfoDataBean;

public interface UserInfoPresenter {

    /**
     * 获取用户信息
     */
    void userInfoData(UserInfoDataBean result);
}
