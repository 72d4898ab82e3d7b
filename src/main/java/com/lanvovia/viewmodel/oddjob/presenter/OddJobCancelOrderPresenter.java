/*
 * Two callbacks: one receives a CancleOrderBean and the other a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.CancleOrderBean;

public interface OddJobCancelOrderPresenter {
    void goToOddJobCancelOrder(CancleOrderBean cancleOrderBean);
    void doOrderSuc(String result);
}
