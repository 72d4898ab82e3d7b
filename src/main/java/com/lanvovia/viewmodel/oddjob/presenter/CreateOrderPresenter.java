/*
 * One callback whose only argument is a String named order.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface CreateOrderPresenter {

    void  createOrder(String order);
}
