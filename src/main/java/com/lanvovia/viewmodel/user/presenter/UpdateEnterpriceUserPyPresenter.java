/*
 * Single callback receiving the enterprise update outcome as an UpEnterpriceUserPyBean response
 * model.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UpEnterpriceUserPyBean;

public interface UpdateEnterpriceUserPyPresenter {

    /**
     * 更新企业信息
     */
    void UpdateEnterpriseUserInfo(UpEnterpriceUserPyBean result);
}
