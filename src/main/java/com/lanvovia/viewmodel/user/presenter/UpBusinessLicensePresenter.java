/*
 * Two callbacks: one receives the upload result as a String, the other parsed licence info as an
 * UpOkBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UpOkBean;

public interface UpBusinessLicensePresenter {

    void getUploadBusinessLicense(String s);

    void getBusinessLicenseInfo(UpOkBean resultValue);
}
