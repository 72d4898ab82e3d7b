/*
 * Callback contract with one method, geterifyCodeOk, which takes a single boolean.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface ResetPwdPresenter {
    /*获取验证码ok 与失败错误*/
    void geterifyCodeOk(boolean isOk);
}
