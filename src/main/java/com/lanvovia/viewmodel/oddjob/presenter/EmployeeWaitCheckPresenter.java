/*
 * Two callbacks, each receiving a WaitCheckBean through a different method.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.WaitCheckBean;

public interface EmployeeWaitCheckPresenter {
    void getEmployeeOddList(WaitCheckBean waitCheckBean);
    void getCommitCheck(WaitCheckBean waitCheckBean);
}
