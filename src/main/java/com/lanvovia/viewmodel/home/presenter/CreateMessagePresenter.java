/*
 * Callback interface that receives a single string result for message creation.
 */
package com.lanvovia.viewmodel.home.presenter;

public interface CreateMessagePresenter {
    void goToCreateMessage(String result);
}
