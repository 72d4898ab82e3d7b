/*
 * Callback interface that receives a single string message for subscribing.
 */
package com.lanvovia.viewmodel.home.presenter;

/**
 * 订阅
 */

public interface SubscribePresenter {
    void subscribeService(String msg);
}
