/*
 * Callback BaseFragment runs once a cached user id shows a login.
 */
package com.lanvovia.appdlg.base;

public interface LogInRepository {

    void logInSuccess();
}
