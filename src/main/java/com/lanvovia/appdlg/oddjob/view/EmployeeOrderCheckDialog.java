/*
 * Shows a cancelable dialog that asks for a submitted item count and hands the typed text to a
 * registered confirm listener. onCreate inflates the layout, looks up the views and then wires the
 * buttons. The listener can be registered any time before the confirm button is tapped, because it
 * is read at click time.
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

public class EmployeeOrderCheckDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private EditText edt_submit;
    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    public EmployeeOrderCheckDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_employee_ordercheck);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, tapping confirm does nothing, not even the
                // validation toast. Confirm never dismisses the dialog itself, so the listener has
                // to do that.
                if (mOnConfirmOnClickListener != null) {

                    if(TextUtils.isEmpty(edt_submit.getText().toString())){
                        ToastUtils.showLong(getContext(), "请输入提交件数");
                    }else if(!TextUtils.isEmpty(edt_submit.getText().toString()) && isZeroOrInvalid(edt_submit.getText().toString())){
                        ToastUtils.showLong(getContext(), "请输入提交件数");
                    }else{
                        mOnConfirmOnClickListener.OnClick(view,edt_submit.getText().toString());
                    }


                }
            }
        });
    }

    /**
     * Anything Integer.parseInt rejects counts as invalid, including text beyond the int range
     * such as "99999999999", so the caller shows the prompt instead of throwing.
     */
    private boolean isZeroOrInvalid(String text) {
        try {
            return Integer.parseInt(text) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        edt_submit = (EditText) findViewById(R.id.edt_submit);
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        mOnConfirmOnClickListener = onConfirmOnClickListener;
    }

    public interface OnConfirmOnClickListener {
        void OnClick(View view,String num);
    }
}
