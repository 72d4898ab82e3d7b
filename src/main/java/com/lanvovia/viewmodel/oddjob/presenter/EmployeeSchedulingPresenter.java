/*
 * Single callback taking one String argument named order.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface EmployeeSchedulingPresenter {
    void scheduling(String order);
}
