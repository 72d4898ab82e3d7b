/*
 * Confirmation dialog for an invitation. The constructor inflates the layout and wires cancel and
 * confirm, setData fills the three text views, and setOnOkClickListner registers the confirm
 * callback. The texts are only shown and never read back, and the dialog holds no other state.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 邀请零工确认框：显示零工名称、报酬和工作地址，点"确认邀请"回调OkClick并关闭
 */
public class InvitOddjobDialog extends Dialog {

    /**
     * Filled only by setData; until then they show whatever text the layout defines.
     */
    private TextView tvTitle, tvPrice, tvAddress;
    private OnOkClickLister onOkClickLister;

    public interface OnOkClickLister {
        void OkClick();
    }

    public InvitOddjobDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_invit_oddjob);
        setCanceledOnTouchOutside(true);
        tvTitle = (TextView) findViewById(R.id.tv_invit_title);
        tvPrice = (TextView) findViewById(R.id.tv_invit_price);
        tvAddress = (TextView) findViewById(R.id.tv_invit_address);
        findViewById(R.id.tv_invit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_invit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then notifies; with no listener set, confirm behaves like
                // cancel.
                dismiss();
                if (onOkClickLister != null) {
                    onOkClickLister.OkClick();
                }
            }
        });
    }

    /**
     * @param title   零工名称
     * @param price   报酬（已带单位）
     * @param address 工作地址
     */
    public void setData(String title, String price, String address) {
        // Strings are shown exactly as passed; nothing is formatted here.
        tvTitle.setText(title);
        tvPrice.setText(price);
        tvAddress.setText(address);
    }

    public void setOnOkClickListner(OnOkClickLister onOkClickLister) {
        this.onOkClickLister = onOkClickLister;
    }
}
