/*
 * Shows a cancelable acceptance dialog for a quantity given as schedulingNum. The wording is batch
 * wording when isBeach is 0 and pending wording otherwise. The pass and reject buttons report the
 * choice through ClickListenerInterface.doConfirm, true for pass and false for reject, and then
 * dismiss the dialog. The close icon, the back button and an outside touch dismiss it without
 * calling the listener.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

public class BatchVerifyDialog extends Dialog{
    private String schedulingNum;
    private TextView tvReject, tvPass;
    private TextView tv_amout_num;
    private ImageView ivClose;
    /**
     * Must be set through setClicklistener before pass or reject is tapped, since their handlers
     * call it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;
    private int isBeach;


    public interface ClickListenerInterface {

        void doConfirm(boolean status);
    }

    public BatchVerifyDialog(@NonNull Context context, String schedulingNum, int isBeach) {
        super(context, R.style.MyDialog);
        this.schedulingNum = schedulingNum;
        this.isBeach = isBeach;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_verify);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();

    }

    private void initView() {
        tvReject = (TextView) findViewById(R.id.tv_reject);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tv_amout_num = (TextView) findViewById(R.id.tv_amout_num);

        // A null or empty quantity leaves the layout's default text in tv_amout_num.
        if (!TextUtils.isEmpty(schedulingNum)) {
            if(isBeach==0){
                tv_amout_num.setText("批量验收总数量" + schedulingNum + "件");
            }else {
                tv_amout_num.setText("待验收总数量" + schedulingNum + "件");
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                clickListenerInterface.doConfirm(true);
                dismiss();
            }
        });

        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doConfirm(false);
                dismiss();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }


}
