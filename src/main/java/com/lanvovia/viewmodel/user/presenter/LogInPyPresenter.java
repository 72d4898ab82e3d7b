/*
 * Login callbacks: success delivers a LoginInPyBean, while logInErrorBack passes an error message
 * and a state code alongside it.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginInPyBean;

public interface LogInPyPresenter {

    /**
     * 登录结果
     */
    void logInUserInfo(LoginInPyBean result  );

    void logInErrorBack(String errorMsg, String stateCode, LoginInPyBean result);

}
