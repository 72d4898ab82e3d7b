/*
 * Single callback that receives the add-user-login outcome as a plain String.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface AddUserLoginPresenter {

    void addUserLogin(String result);
}
