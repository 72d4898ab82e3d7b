/*
 * Shows the tax given by the caller in a confirm dialog and hands the confirm click to the
 * listener set through setOnkaipiaoOnClickListener.
 */
package com.lanvovia.appdlg.wallet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 申请开票确认：显示需从余额支付的税费，点"确认支付"交给监听方去输入支付密码并提交，点"取消"关闭。
 */
public class ToKaiPiaoDialog extends Dialog {

    private OnTokaipiaoOnClickListener onTokaipiaoOnClickListener;

    public ToKaiPiaoDialog(Context context, String shuimoney) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_to_kaipiao);
        setCanceledOnTouchOutside(true);
        TextView tvShui = (TextView) findViewById(R.id.tv_kaipiao_shuifei);
        // shuimoney is shown exactly as passed, with no formatting.
        tvShui.setText("开票需支付税费：" + shuimoney + "元");
        findViewById(R.id.tv_kaipiao_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_kaipiao_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; the listener has to do that. Without a
                // listener the click does nothing.
                if (onTokaipiaoOnClickListener != null) {
                    onTokaipiaoOnClickListener.OnClick(v);
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set at any point after construction, and a
     * second call replaces the first.
     */
    public void setOnkaipiaoOnClickListener(OnTokaipiaoOnClickListener onTokaipiaoOnClickListener) {
        this.onTokaipiaoOnClickListener = onTokaipiaoOnClickListener;
    }

    public interface OnTokaipiaoOnClickListener {
        void OnClick(View v);
    }
}
