/*
 * Registration-check callbacks: a boolean status, plus a separate String message channel.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface IsRegisterPyPresenter {

    void getIsRegister(boolean isRegister);

    void isRegisterMsg(String msg);
}
