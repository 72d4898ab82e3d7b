/*
 * Single callback passing a String result to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OrderClockinPresenter {
    void orderClockin(String result);

}
