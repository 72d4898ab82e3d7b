/*
 * Callback interface told by one boolean whether a doing task exists.
 */
package com.lanvovia.viewmodel.home.presenter;

public interface EmployeeIsDoingPresenter {
    void isHasDoingTask(boolean hasDoingTask);
}
