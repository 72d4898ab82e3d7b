/*
 * Callback contract with one method, getResetCodeOk, which takes a single boolean.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface ResetPwdInputPresenter {

    /*获取验证码ok 与失败错误*/
    void getResetCodeOk(boolean isOk);
}
