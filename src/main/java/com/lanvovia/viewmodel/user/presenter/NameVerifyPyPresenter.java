/*
 * Declares the same list-of-strings verifyName callback as NameVerifyPresenter, but under a
 * separate type.
 */
package com.lanvovia.viewmodel.user.presenter;

import java.util.List;

public interface NameVerifyPyPresenter {

    void verifyName(List<String> s);

}
