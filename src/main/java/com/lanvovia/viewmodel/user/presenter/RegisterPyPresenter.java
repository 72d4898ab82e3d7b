/*
 * Single registration callback delivering the response as a LoginInPyBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginInPyBean;

public interface RegisterPyPresenter {

    void getRegister(LoginInPyBean respose);
}
