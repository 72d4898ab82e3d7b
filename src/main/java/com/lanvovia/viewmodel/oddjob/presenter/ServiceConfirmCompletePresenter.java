/*
 * Single callback that passes on a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface ServiceConfirmCompletePresenter {
    void goToServiceConfirmComplete(String result);
}
