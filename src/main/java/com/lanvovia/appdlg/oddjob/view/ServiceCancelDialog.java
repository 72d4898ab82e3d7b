/*
 * A cancellable dialog that shows a service charge with its unit and collects an amount and a
 * cancellation reason. On confirm it checks the two fields and passes the parsed whole-number
 * amount and the reason text to the listener. Validation runs only when a listener is set. With no
 * listener, the confirm tap does nothing at all, not even a toast.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;

public class ServiceCancelDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView tv_price;
    private EditText edt_submit;

    private EditText edt_reason;
    private String service_charge;
    private String service_charge_meter_unit_name;

    /**
     * Both strings are only joined for display; a null one shows up as the text "null".
     */
    public ServiceCancelDialog(@NonNull Context context, String service_charge, String service_charge_meter_unit_name) {
        super(context, R.style.MyDialog);
        this.service_charge = service_charge;
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_cancel);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmOnClickListener != null) {
                    // The amount is checked before the reason, so only one toast appears per tap.
                    if (TextUtils.isEmpty(edt_submit.getText().toString())) {
                        ToastUtils.showLong(getContext(), "请输入金额");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_reason.getText().toString())) {
                        ToastUtils.showLong(getContext(), "请输入取消原因");
                        return;
                    }
                    // Text that is not a whole number within int range, such as a decimal, is
                    // refused with the same toast.
                    int price;
                    try {
                        // Integer.valueOf accepts a leading sign, so "-5" and "0" pass, while "12"
                        // yields 12.
                        price = Integer.valueOf(edt_submit.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "请输入金额");
                        return;
                    }
                    // The dialog stays open after confirming, and closing it is left to the
                    // listener.
                    mOnConfirmOnClickListener.OnClick(v, price, edt_reason.getText().toString());

                }

            }
        });
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tv_price = (TextView) findViewById(R.id.tv_price);
        edt_submit = (EditText) findViewById(R.id.edt_submit);
        // The charge and unit are joined with no separator, so "50" and "/h" read "50/h".
        tv_price.setText(service_charge + service_charge_meter_unit_name);
        edt_reason = (EditText) findViewById(R.id.edt_reason);
    }


    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        this.mOnConfirmOnClickListener = onConfirmOnClickListener;
    }

    public interface OnConfirmOnClickListener {
        void OnClick(View v,int price,String reason);
    }
}
