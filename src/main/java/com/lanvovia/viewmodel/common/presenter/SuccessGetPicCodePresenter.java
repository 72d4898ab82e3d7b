/*
 * Callback interface with two entry points: a send-success flag, and a picture passed as a string.
 */
package com.lanvovia.viewmodel.common.presenter;

public interface SuccessGetPicCodePresenter {
    void onSendSuccess(boolean sendSuccess);

    void getMsgPic(String image);
}
