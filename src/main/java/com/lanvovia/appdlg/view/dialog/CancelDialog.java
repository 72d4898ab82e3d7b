/*
 * Shows a centered confirmation dialog, two thirds of the screen wide, that runs with a side
 * animation. Its cancel text calls Listener.cancel and then dismisses. The listener must be set
 * before that text is tapped.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ScreenUtils;

public class CancelDialog extends BaseDialog {

    private ListView lv_item;
    private TextView tvCancel;
    private Listener listener;

    public CancelDialog(Activity context) {
        super(context);
        initDialog();
    }

    @Override
    protected void initDialog() {
        setGravity(Gravity.CENTER);
        setAnimations(R.style.rightstyle);
        // Integer arithmetic multiplies before dividing, e.g. a 1080 px screen gives 720 px and a
        // 1000 px screen gives 666 px.
        setWidthHeight(ScreenUtils.getScreenWidth(context) * 2 / 3, 0);
        super.initDialog();
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified before the dialog is dismissed.
                listener.cancel();
                dismiss();
            }
        });
    }

    @Override
    public int setContenView() {
        return R.layout.dialog_cancel;
    }


    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void cancel();
    }
}
