/*
 * Two callbacks, one receiving an AccountCorderBean and the other an untyped Object.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.AccountCorderBean;

public interface AccountCorderPresenter {
    void getAccountCorder(AccountCorderBean accountCorderBean);
    void getAccountCorderCode(Object obj);
}
