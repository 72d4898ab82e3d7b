/*
 * Information dialog that shows two fee amounts supplied by the caller, each with its label, and
 * closes on the confirm button or a tap outside.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 服务费说明：显示按10%和4%两档收取的服务费金额，点"我知道了"关闭
 */
public class ShowMsgSureDialog extends Dialog {

    public ShowMsgSureDialog(Context context, String percentten, String percentfour) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_show_msg_sure);
        setCanceledOnTouchOutside(true);
        TextView tvTen = (TextView) findViewById(R.id.tv_msg_percent_ten);
        TextView tvFour = (TextView) findViewById(R.id.tv_msg_percent_four);
        // The amounts are inserted as passed, with no rounding or formatting, so they must already
        // be ready to display.
        tvTen.setText("按10%收取的服务费：" + percentten + "元");
        tvFour.setText("按4%收取的服务费：" + percentfour + "元");
        findViewById(R.id.tv_msg_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
