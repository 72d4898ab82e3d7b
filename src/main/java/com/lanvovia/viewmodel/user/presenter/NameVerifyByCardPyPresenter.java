/*
 * Two callbacks, getName and isWin, each receiving a UserNamePyBean from the card name check.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserNamePyBean;

/**
 * 根据身份证名字校验结果
 */
public interface NameVerifyByCardPyPresenter {

    void getName(UserNamePyBean result);

    void isWin(UserNamePyBean result);
}
