/*
 * One callback passing a String result to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OrderClockOutPresenter {
    void orderClockOut(String result);
}
