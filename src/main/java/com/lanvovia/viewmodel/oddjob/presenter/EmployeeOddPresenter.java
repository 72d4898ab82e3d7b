/*
 * One callback that hands over an EmployeeOrderListBean.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;

public interface EmployeeOddPresenter {
    void getEmployeeOddList(EmployeeOrderListBean employeeOrderListBean);
}
