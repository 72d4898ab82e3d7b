/*
 * Single callback that hands over a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OrderFillCardPresenter {
    void goToOrderFillCard(String result);
}
