/*
 * Callback interface that receives one SysControllerBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.SysControllerBean;

public interface GetSystemControllerPresenter {
    void getSystemController(SysControllerBean controllerBean);
}
