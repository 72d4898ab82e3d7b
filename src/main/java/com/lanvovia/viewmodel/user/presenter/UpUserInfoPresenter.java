/*
 * Single callback giving the user-info update result as a String.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface UpUserInfoPresenter {

    void upUserInfo(String result);
}
