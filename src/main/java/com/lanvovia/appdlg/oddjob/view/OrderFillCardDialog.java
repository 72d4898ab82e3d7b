/*
 * A dialog that sets an attendance record's planned start and end times beside its clocked start
 * and end times, and hands the confirm tap to a caller-supplied listener. onCreate binds the six
 * views and wires the two buttons, so the view fields are null until the dialog has been created,
 * normally by its first show(). setStartTimeAndEndTime therefore has to be called after that
 * point. The dialog cannot be closed by back or by an outside touch; only the cancel button
 * dismisses it here, and confirm leaves it open for the listener to handle.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;

public class OrderFillCardDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvStartDateTime;
    private TextView mTvEndDateTime;
    private TextView mTvStartDateTimeAfter;
    private TextView mTvEndDateTimeAfter;

    public OrderFillCardDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_fill_card);
        // Both switches are off, so the cancel button or the caller's own dismiss() are the only
        // ways to close the dialog.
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
                if (mOnConfirmOnClickListener != null) {
                    // The dialog is not dismissed on confirm; closing it is up to the listener.
                    mOnConfirmOnClickListener.OnClick(v);
                }
            }
        });
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvStartDateTime = (TextView) findViewById(R.id.tv_start_date_time);
        mTvEndDateTime = (TextView) findViewById(R.id.tv_end_date_time);
        mTvStartDateTimeAfter = (TextView) findViewById(R.id.tv_start_date_time_after);
        mTvEndDateTimeAfter = (TextView) findViewById(R.id.tv_end_date_time_after);
    }

    /**
     * Empty planned times fall back to "09:00" and "18:00", and empty clocked times show "无". The
     * three flag checks then run in order, and each one overwrites what came before it. If both
     * is_absenteeism and is_late are 1, the start field first becomes "无" and then "08:55 迟到" for
     * a start of "08:55". getAttendance() must be non-null, because every clocked-time line reads
     * from it.
     */
    public void setStartTimeAndEndTime(EmployeeAttendanceChildOrderBean orderDetailsHomeAttenanceExtraBeanx) {
        mTvStartDateTimeAfter.setText(TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getStart_time()) ? "09:00" : orderDetailsHomeAttenanceExtraBeanx.getStart_time());
        mTvEndDateTimeAfter.setText(TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getEnd_time()) ? "18:00" : orderDetailsHomeAttenanceExtraBeanx.getEnd_time());
        mTvStartDateTime.setText(TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getAttendance().getStart_date_time()) ? "无" : orderDetailsHomeAttenanceExtraBeanx.getAttendance().getStart_date_time());
        mTvEndDateTime.setText(TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getAttendance().getEnd_date_time()) ? "无" : orderDetailsHomeAttenanceExtraBeanx.getAttendance().getEnd_date_time());

        // Absenteeism replaces both clocked times with "无" in the highlight colour, whatever times
        // were recorded.
        if (orderDetailsHomeAttenanceExtraBeanx.getAttendance().getIs_absenteeism() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#f3b764"));
            mTvStartDateTime.setText("无");
            mTvEndDateTime.setTextColor(Color.parseColor("#f3b764"));
            mTvEndDateTime.setText("无");
        }

        // Early leave marks only the end field, appending " 早退" to the clocked end time or to "无"
        // when that time is empty.
        if (orderDetailsHomeAttenanceExtraBeanx.getAttendance().getIs_early_leave() == 1) {
            mTvEndDateTime.setTextColor(Color.parseColor("#f3b764"));
            mTvEndDateTime.setText((TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getAttendance().getEnd_date_time()) ? "无" : orderDetailsHomeAttenanceExtraBeanx.getAttendance().getEnd_date_time()) + " 早退");
        }

        // Lateness marks only the start field in the same way, so "09:12" becomes "09:12 迟到".
        if (orderDetailsHomeAttenanceExtraBeanx.getAttendance().getIs_late() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#f3b764"));
            mTvStartDateTime.setText((TextUtils.isEmpty(orderDetailsHomeAttenanceExtraBeanx.getAttendance().getStart_date_time()) ? "无" : orderDetailsHomeAttenanceExtraBeanx.getAttendance().getStart_date_time()) + " 迟到");
        }
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        this.mOnConfirmOnClickListener = onConfirmOnClickListener;
    }

    public interface OnConfirmOnClickListener {
        void OnClick(View v);
    }
}
