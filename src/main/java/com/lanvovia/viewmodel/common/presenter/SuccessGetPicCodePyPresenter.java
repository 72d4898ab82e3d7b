/*
 * Callback interface with two entry points: a send-success flag, and a picture that arrives as an
 * Android Bitmap.
 */
package com.lanvovia.viewmodel.common.presenter;

import android.graphics.Bitmap;

public interface SuccessGetPicCodePyPresenter {
    void onSendSuccess(boolean sendSuccess);

    void getMsgPic(Bitmap image);
}
