/*
 * Single callback whose only argument is a type string.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OrderChildSubmitPresenter {
    void getOrderChildSubmit(String type);
}
