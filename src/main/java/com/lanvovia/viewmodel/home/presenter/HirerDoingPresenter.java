/*
 * Callback interface told by one boolean whether a doing order exists.
 */
package com.lanvovia.viewmodel.home.presenter;

public interface HirerDoingPresenter {

    void doingOrder(boolean hasDoingOrder);

}
