/*
 * Callback interface that hands one GetUserInfoForIDBean result to its implementer.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.GetUserInfoForIDBean;

public interface GetHXUserInfoPresenter {
    void getHXUserInfo(GetUserInfoForIDBean bean);
}
