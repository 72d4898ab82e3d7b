/*
 * Enterprise head upload callback that receives a list of UserUpHeadPyBean records.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserUpHeadPyBean;

import java.util.List;

public interface UpEnterpriseHeadPyPresenter {

    void upUserHead(List<UserUpHeadPyBean> result );
}
