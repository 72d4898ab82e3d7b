/*
 * Single logout callback whose result arrives as a plain Object, leaving its type to the
 * implementer.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface LogOutPresenter {

    /**
     *
     * @param result 登出结果回调
     */
    void logOut(Object result);
}
