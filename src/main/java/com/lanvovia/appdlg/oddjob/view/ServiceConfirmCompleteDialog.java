/*
 * A cancellable dialog that asks for a count and shows the unit service charge with a running
 * total equal to charge times count plus "元". onCreate calls initView first, which writes the
 * charge and unit into both the price and total fields. initListener then seeds the count as "1",
 * computes the first total and attaches a watcher that recomputes the total on each edit. The
 * amount field is shared between the watcher and the confirm handler, which passes both the raw
 * count text and the last parsed count to the listener.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;

public class ServiceConfirmCompleteDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView tv_price;
    private EditText edt_submit;
    private TextView tv_total_price;

    private String service_charge;
    private String service_charge_meter_unit_name;
    /**
     * Last count parsed from the input; the seed and the watcher set it, and an emptied field
     * leaves it unchanged.
     */
    private int amount;

    public ServiceConfirmCompleteDialog(@NonNull Context context, String service_charge, String service_charge_meter_unit_name) {
        super(context, R.style.MyDialog);
        this.service_charge = service_charge;
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_confirm_complete);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }

    private void initListener() {
        // The seed is written before the watcher is attached, so the first total is computed
        // inline here and not by the watcher.
        edt_submit.setText("1");
        if (!TextUtils.isEmpty(edt_submit.getText().toString())) {
            // Moves the cursor after the seeded "1" so typing appends to it.
            edt_submit.setSelection(edt_submit.getText().toString().length());
            // service_charge must be empty or whole-number text in int range, because
            // Integer.valueOf throws otherwise; empty counts as 0.
            int price = TextUtils.isEmpty(service_charge) ? 0 : Integer.valueOf(service_charge);
            amount = Integer.valueOf(edt_submit.getText().toString());
            // For a charge of "30" and a count of 1, this line replaces initView's "30" plus unit
            // with "30元".
            tv_total_price.setText(price * amount + "元");
        }
        edt_submit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edt_submit.getText().toString())) {
                    int price = TextUtils.isEmpty(service_charge) ? 0 : Integer.valueOf(service_charge);
                    // The count is parsed on each edit, so amount always follows non-empty text:
                    // "3" with a charge of "30" shows "90元".
                    amount = Integer.valueOf(edt_submit.getText().toString());

                    tv_total_price.setText(price * amount + "元");

                } else {
                    // An emptied field shows the raw charge, not zero; clearing the count with a
                    // charge of "30" shows "30元".
                    tv_total_price.setText(service_charge + "元");
                }
            }

        });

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
                    // An empty count is refused, so amount is never passed while it is out of step
                    // with the text.
                    if (TextUtils.isEmpty(edt_submit.getText().toString())) {
                        ToastUtils.showLong(getContext(), "请输入单数");
                        return;
                    }
                    mOnConfirmOnClickListener.OnClick(v, edt_submit.getText().toString(),amount);

                }

            }
        });
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        edt_submit = (EditText) findViewById(R.id.edt_submit);

        // The total starts as charge plus unit and is overwritten once initListener runs right
        // after.
        tv_price.setText(service_charge + service_charge_meter_unit_name);
        tv_total_price.setText(service_charge + service_charge_meter_unit_name);
    }


    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        this.mOnConfirmOnClickListener = onConfirmOnClickListener;
    }

    public interface OnConfirmOnClickListener {
        void OnClick(View v,String count,int amount);
    }
}
