/*
 * Shows a fingerprint prompt in a dialog that cannot be cancelled by the user, with a status line
 * and two buttons. It neither dismisses itself nor starts recognition. The use-password and cancel
 * buttons only forward to the listener, and the owner updates the text through setStatus while
 * recognition runs elsewhere.
 */
package com.lanvovia.appdlg.utils.FignerUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 指纹验证弹框：提示用户按压指纹，显示识别状态，可改用密码或取消。
 * 系统没有自带指纹弹框时（Android 9以下）由BiometricPromptManager使用。
 */
public class FingerPayCheckDialog extends Dialog {

    private TextView tvStatus;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onUsePassword();

        void onCancel();
    }

    public FingerPayCheckDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_finger_pay_check);
        // The back key and outside taps are disabled, so the dialog closes only when code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvStatus = (TextView) findViewById(R.id.tv_finger_status);
        findViewById(R.id.tv_finger_use_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing before a listener is set, and neither button dismisses the
                // dialog by itself.
                if (listener != null) {
                    listener.onUsePassword();
                }
            }
        });
        findViewById(R.id.tv_finger_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 识别状态文字，如"指纹不匹配，请重试"
     */
    public void setStatus(String status) {
        // tvStatus is bound in the constructor, so this can be called any time after construction.
        tvStatus.setText(status);
    }
}
