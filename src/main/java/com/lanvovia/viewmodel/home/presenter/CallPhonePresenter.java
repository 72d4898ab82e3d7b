/*
 * Callback interface with separate call and cancel success methods taking CallPhoneBean.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.user.model.CallPhoneBean;

public interface CallPhonePresenter {
    void CallPhoneSuccess(CallPhoneBean callPhoneBean);
    void CancelPhoneSuccess(CallPhoneBean callPhoneBean);
}
