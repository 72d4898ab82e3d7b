/*
 * Two callbacks; both carry a type string, and one also carries an AttendanceOrderBean.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.AttendanceOrderBean;

public interface AttendanceOrderPresenter {
    void getAttendanceOrder(AttendanceOrderBean attendanceOrderBean, String type);
    void toAttendanceSuc(String type);
}
