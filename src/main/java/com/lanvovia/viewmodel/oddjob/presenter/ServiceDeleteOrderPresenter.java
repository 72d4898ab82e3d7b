/*
 * One callback handing the implementer a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface ServiceDeleteOrderPresenter {
    void goToServiceDeleteOrder(String result);
}
