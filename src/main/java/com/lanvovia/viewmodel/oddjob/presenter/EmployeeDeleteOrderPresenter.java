/*
 * Single callback with no arguments, so the call itself is the whole message.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface EmployeeDeleteOrderPresenter {
    void employeeDeleteSuccessful();
}
