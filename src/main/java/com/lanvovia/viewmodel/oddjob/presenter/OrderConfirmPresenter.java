/*
 * One callback that hands over a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OrderConfirmPresenter {
    void goToOrderConfirm(String result);
}
