/*
 * Callback interface that receives one NearEmployeeBean result per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.NearEmployeeBean;

public interface NearEmployeePresenter {
    void getNearEmployeeListResult(NearEmployeeBean nearEmployeeBean);
}
