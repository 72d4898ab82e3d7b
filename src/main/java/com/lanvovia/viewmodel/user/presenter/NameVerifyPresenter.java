/*
 * One callback passing the name verification outcome as a list of strings.
 */
package com.lanvovia.viewmodel.user.presenter;

import java.util.List;

public interface NameVerifyPresenter {

    void verifyName(List<String> s);

}
