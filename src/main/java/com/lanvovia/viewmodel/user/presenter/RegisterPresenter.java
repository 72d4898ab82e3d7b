/*
 * Single callback that delivers the registration result as a list of strings.
 */
package com.lanvovia.viewmodel.user.presenter;

import java.util.List;

public interface RegisterPresenter {

    void getRegister(List<String> registerResult);
}
