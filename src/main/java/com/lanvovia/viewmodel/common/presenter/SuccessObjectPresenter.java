/*
 * Callback interface that receives a single boolean status from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

public interface SuccessObjectPresenter {
    void onSuccess(boolean status);
}
