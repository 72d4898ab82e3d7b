/*
 * A modal dialog where the user enters a tip, a deduction and a reason, then confirms. The entered
 * text goes unparsed to OnConfirmOnClickListener along with the caller's isFrom tag. Views are
 * bound in onCreate, which Dialog runs on first show, so setCalculationAmount only works after
 * that. Confirm does not dismiss the dialog; only Cancel does.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

public class OrderCalculationAmountDialog extends Dialog {
    private TextView mTvCancel, mTvConfirm, mCalculationAmount, mTvDeductionsWhy;

    private EditText edtTip, edt_deductions, edt_deductions_why;

    private String isFrom;


    public OrderCalculationAmountDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_calculation_amount);
        // Neither a touch outside nor the back key closes it, so Cancel and Confirm are the only
        // ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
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
                // The listener and isFrom are read at click time, so both can be set after the
                // dialog is shown; with no listener, Confirm does nothing.
                if (mOnConfirmOnClickListener != null) {
                    mOnConfirmOnClickListener.OnClick(v, isFrom,
                            edtTip.getText().toString(), edt_deductions.getText().toString(), edt_deductions_why.getText().toString());
                }
            }
        });

        edt_deductions_why.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 30 on every change; for example, 12 characters
                // give 12/30.
                mTvDeductionsWhy.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setIsFrom(String from) {
        this.isFrom = from;
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        edtTip = (EditText) findViewById(R.id.edt_tip);
        edt_deductions = (EditText) findViewById(R.id.edt_deductions);
        edt_deductions_why = (EditText) findViewById(R.id.edt_deductions_why);
        mTvDeductionsWhy = ((TextView) findViewById(R.id.tv_deductions_why));
        mCalculationAmount = (TextView) findViewById(R.id.calculation_amount);
    }

    /**
     * mCalculationAmount stays null until onCreate runs, so call this only after show().
     */
    public void setCalculationAmount(String money) {
        mCalculationAmount.setText(money);
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    public interface OnConfirmOnClickListener {
        void OnClick(View v, String isFrom, String money, String deductions, String why);
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        this.mOnConfirmOnClickListener = onConfirmOnClickListener;
    }


}
