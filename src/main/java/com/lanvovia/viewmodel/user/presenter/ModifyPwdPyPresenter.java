/*
 * Declares the same boolean password-change callback as ModifyPwdPresenter, but as its own type.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 修改密码回调
 */
public interface ModifyPwdPyPresenter {

    void getIsModifyPwd(boolean isSuccess);
}
