/*
 * Callback interface with a string success result and a separate error message.
 */
package com.lanvovia.viewmodel.home.presenter;

public interface InvitingEmployeesPresenter {
    void selectSuccess(String str);
    void errorMsg(String msg);
}
