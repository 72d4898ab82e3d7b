/*
 * Drives a resend button from a CountDownTimer. onTick disables the button and writes the seconds
 * left, and onFinish or a direct call to onReSend enables it again.
 */
package com.lanvovia.appdlg.wallet.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点，显示剩余秒数；结束或 onReSend 后按钮恢复为"重新发送"。
 * getResidueTime 给出剩余毫秒（结束后为 0），WalletResetPwdActivity 离开页面时存下它，回来再续上。
 */
public class TimeCount extends CountDownTimer {

    private TextView mButton;
    private long residueTime;

    public TimeCount(long millisInFuture, int countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // Until the first tick, getResidueTime returns the full starting time.
        this.residueTime = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        residueTime = millisUntilFinished;
        mButton.setClickable(false);
        mButton.setEnabled(false);
        // Integer division drops the fraction, so 59999 ms left shows as "59s后重发".
        mButton.setText(millisUntilFinished / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        residueTime = 0;
        onReSend();
    }

    /**
     * 按钮回到可发送状态。
     */
    public void onReSend() {
        // It does not stop the timer, so if the timer is still running the next onTick disables
        // the button again.
        mButton.setText("重新发送");
        mButton.setClickable(true);
        mButton.setEnabled(true);
    }

    public long getResidueTime() {
        return residueTime;
    }
}
