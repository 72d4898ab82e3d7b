/*
 * Single callback delivering the first-login check result as a LoginInPyBean rather than a
 * boolean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginInPyBean;

public interface IsFristLogInPyPresenter {

    /**
     * 是否首次登录
     */
    void isFristLogin(LoginInPyBean isFristLogin);
}
