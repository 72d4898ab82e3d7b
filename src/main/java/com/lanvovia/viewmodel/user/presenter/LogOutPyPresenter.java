/*
 * Single logout callback delivering a typed LoginOutBean result.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginOutBean;

public interface LogOutPyPresenter {

    void logOut(LoginOutBean result) ;
}
