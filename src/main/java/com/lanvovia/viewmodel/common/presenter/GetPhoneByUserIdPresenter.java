/*
 * Callback interface that receives one GetPhoneByUserIdBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.GetPhoneByUserIdBean;

public interface GetPhoneByUserIdPresenter {
    void getPhoneByUserId(GetPhoneByUserIdBean bean);
}
