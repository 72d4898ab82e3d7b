/*
 * Single callback that hands its implementer one UserInfoDataPyBean holding an enterprise user's
 * details.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserInfoDataPyBean;

/**
 * 查询企业用户详细信息
 */
public interface EnterpriseUserInfoPyPresenter {

    void getEnterpriceUserInfo(UserInfoDataPyBean result);
}
