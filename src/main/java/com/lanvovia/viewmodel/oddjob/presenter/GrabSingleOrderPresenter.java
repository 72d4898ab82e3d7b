/*
 * Single callback reporting a boolean success flag.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface GrabSingleOrderPresenter {
    void onGrabSingleOrderSuccess(boolean success);
}
