/*
 * Callback interface that receives one EmployeeMapInfoBean per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.EmployeeMapInfoBean;

public interface EmployeeMapInfoPresenter {
    void getEmployeeInfo(EmployeeMapInfoBean bean);
}
