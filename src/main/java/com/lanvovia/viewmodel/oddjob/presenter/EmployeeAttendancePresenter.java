/*
 * One callback delivering an EmployeeAttendanceBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;

public interface EmployeeAttendancePresenter {
    void getEmployeeAttendanceList(EmployeeAttendanceBean employeeAttendanceBean);
}
