/*
 * One callback with a boolean telling whether the password change succeeded.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 修改密码结果通知
 */
public interface ModifyPwdPresenter {

    void getIsModifyPwd(boolean isSuccess);
}
