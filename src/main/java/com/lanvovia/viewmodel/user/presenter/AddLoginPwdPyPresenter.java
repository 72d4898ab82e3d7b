/*
 * Single callback receiving a boolean that reports whether setting the login password worked.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface AddLoginPwdPyPresenter {

    /**
     * 设置登录密码结果回调
     */
    void getIsaddPwd(boolean isAddPwd);

}
