/*
 * One callback receiving a single EmployeeManagerBean, not a list.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeManagerBean;

public interface EmployeeManagerPresenter {
    void getEmployeeManagerList(EmployeeManagerBean employeeManagerBeanList);
}
