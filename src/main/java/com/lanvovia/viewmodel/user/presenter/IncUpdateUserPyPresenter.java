/*
 * Declares the same String-result incUpdateUserInfo callback as IncUpdateUserPresenter, but as a
 * separate type.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface IncUpdateUserPyPresenter {

    void incUpdateUserInfo(String result);
}
