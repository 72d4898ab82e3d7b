/*
 * Single callback whose only argument is a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface CancleOrderPresenter {
    void cancleOrder(String result);
}
