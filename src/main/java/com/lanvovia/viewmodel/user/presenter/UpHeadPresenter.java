/*
 * Head upload callback that takes the same UserUpHeadBean list as UpEnterpriseHeadPresenter.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserUpHeadBean;

import java.util.List;

public interface UpHeadPresenter {

    void upUserHead(List<UserUpHeadBean> result );
}
