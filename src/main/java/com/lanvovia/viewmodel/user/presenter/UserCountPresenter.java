/*
 * UserCountViewModel calls this with only the first UserCountBean of a non-empty response.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserCountBean;

public interface UserCountPresenter {

    void getUserInfoCount(UserCountBean userCountBean);
}
