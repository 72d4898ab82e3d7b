/*
 * Single callback delivering one enterprise user's details as a UserInfoDataBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserInfoDataBean;

public interface EnterpriseUserInfoPresenter {

    void getEnterpriceUserInfo(UserInfoDataBean result);
}
