/*
 * One callback that receives an EmployeeAttendanceChildOrderBean from its caller.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;

public interface EmployeeAttendanceChildOrderPresenter {
    void getEmployeeAttendanceChildOrder(EmployeeAttendanceChildOrderBean employeeAttendanceChildOrderBean);
}
