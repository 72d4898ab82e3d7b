/*
 * Single callback that returns the password reset result as a raw String.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface ResetPsdPresenter {

    void resetPsd(String result);
}
