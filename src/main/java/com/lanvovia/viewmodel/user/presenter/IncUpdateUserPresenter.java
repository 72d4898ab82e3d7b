/*
 * Receives the result of incUpdateUserInfo as a raw String rather than a parsed model.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface IncUpdateUserPresenter {

    void incUpdateUserInfo(String result);
}
