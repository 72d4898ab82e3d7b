/*
 * One callback delivering an AppointmentServiceBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.AppointmentServiceBean;

public interface AppointmentServicePresenter {
    void getAppointmentServiceData(AppointmentServiceBean appointmentServiceBean);
}
