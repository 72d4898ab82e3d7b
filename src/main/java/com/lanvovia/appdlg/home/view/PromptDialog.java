/*
 * Shows a centered prompt dialog with no title as soon as it is constructed, with the whole window
 * at 70% opacity; dismiss closes it.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lanvovia.appdlg.R;

/**
 * 提示dialog
 */
public abstract class PromptDialog {

    Dialog ad;
    Context context;

    public PromptDialog(Context context) {
        this.context = context;
        ad = new Dialog(context);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set through the window after show. The layout params are changed on
        // the window's own attribute object and then applied.
        ad.show();
        Window window = ad.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.inc_dialog_prompt);
        window.setGravity(Gravity.CENTER);
        lp.alpha = 0.7f;
        window.setAttributes(lp);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
