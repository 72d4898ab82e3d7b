/*
 * One callback that hands over the licence verification result as a LicenceResultBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LicenceResultBean;

/**
 * 营业执照验证结果回调
 */
public interface LicenseVertifiactResultPresenter {

    void getResultSucess(LicenceResultBean licenceResultBean);
}
