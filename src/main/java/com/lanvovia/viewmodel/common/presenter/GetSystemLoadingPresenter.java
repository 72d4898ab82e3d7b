/*
 * Callback interface that receives one SysLoadingBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.SysLoadingBean;

public interface GetSystemLoadingPresenter {
    void getSystemLoading(SysLoadingBean systemLoading);
}
