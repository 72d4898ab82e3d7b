/*
 * Callbacks a screen implements to hear request start, completion, errors, messages and login
 * failure.
 */
package com.lanvovia.viewmodel;

public interface BasePresenter {
    void requestStart();

    void requestComplete();

    void requestError(String error);

    void requestNext(String message);

    void logInError();

}
