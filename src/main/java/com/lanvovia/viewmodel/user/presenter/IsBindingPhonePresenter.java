/*
 * Two phone callbacks: one reports the binding check as an IsBindingPhoneBean, and the other
 * delivers a ChangerPhoneBean after a number change.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.ChangerPhoneBean;
import com.lanvovia.data.user.model.IsBindingPhoneBean;

public interface IsBindingPhonePresenter {

    /**
     * 查询该用户是否绑定手机
     */
    void isBinding(IsBindingPhoneBean response);


    /**
     * 更改手机号码操作
     */
    void changerPhoneResult(ChangerPhoneBean result);

}
