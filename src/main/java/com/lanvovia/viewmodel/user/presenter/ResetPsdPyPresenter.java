/*
 * Declares the same String-result resetPsd callback as ResetPsdPresenter, but as a separate type.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface ResetPsdPyPresenter {

    void resetPsd(String result);
}
