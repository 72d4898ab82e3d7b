/*
 * Declares the same String-result upUserInfo callback as UpUserInfoPresenter, but as a separate
 * type.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface UpUserInfoPyPresenter {

    void upUserInfo(String result);
}
