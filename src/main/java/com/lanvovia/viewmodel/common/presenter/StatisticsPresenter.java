/*
 * Callback interface that receives one string when its caller reports success.
 */
package com.lanvovia.viewmodel.common.presenter;

public interface StatisticsPresenter {
    void onSuccess(String string);
}
