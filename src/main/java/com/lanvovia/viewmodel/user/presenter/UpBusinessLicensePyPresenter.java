/*
 * One callback delivering parsed business licence info as an UpOkPyBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UpOkPyBean;

public interface UpBusinessLicensePyPresenter {

    void getBusinessLicenseInfo(UpOkPyBean result);
}
