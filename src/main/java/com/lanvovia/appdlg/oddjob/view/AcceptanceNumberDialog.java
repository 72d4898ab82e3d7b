/*
 * Shows a dialog that cannot be cancelled, where the user splits a total of submitted items into
 * passed and not-passed counts and adds a reason. The caller sets the total through
 * setSubmissionCount. Typing a number into either count field fills the other with what remains of
 * that total, and a number above the total only raises a toast. Confirm hands the three raw field
 * texts to the registered OnConfirmOnClickListener without checking them or dismissing, while
 * cancel only dismisses.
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

public class AcceptanceNumberDialog extends Dialog {
    private Context mContext;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private EditText mEdtThrough;
    private EditText mEdtNoThrough;
    private EditText mEdtNoThroughWhy;
    private TextView mTvSubmissionCount;
    private TextView mTvNoThroughWhy;
    /**
     * Total that the two counts must add up to. It stays 0 until setSubmissionCount runs, so any
     * positive entry before that is rejected as too large.
     */
    private int submissionCount = 0;

    public AcceptanceNumberDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_acceptce_number);
        setCanceledOnTouchOutside(false);
        // With both flags off, neither a touch outside nor the back key closes the dialog, so it
        // stays open until tv_cancel is pressed or the caller dismisses it.
        setCancelable(false);
        // initView must run first because the listeners attach to the views it looks up.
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
                // With no listener registered, confirm does nothing. The strings passed on may be
                // empty or non-numeric, so the receiver has to parse and check them.
                if (mOnConfirmOnClickListener != null) {
                    mOnConfirmOnClickListener.OnClick(v, mEdtThrough.getText().toString(), mEdtNoThrough.getText().toString(), mEdtNoThroughWhy.getText().toString());
                }
            }
        });
        mEdtThrough.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the focused field reacts. Setting the other field's text below also fires
                // that field's watcher, but that field lacks focus, so the change does not bounce
                // back and loop.
                if (mEdtThrough.hasFocus()) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mEdtNoThrough.setText("");
                    } else {
                        // Text that is not a plain int, such as a value past Integer.MAX_VALUE, is
                        // treated as greater than the total.
                        int entered = parseCount(s.toString());
                        // With a total of 10, entering 3 writes 7 into the not-passed field.
                        // Entering 12 shows a toast and leaves the other field as it was.
                        if (entered > submissionCount) {
                            ToastUtils.showShort(mContext, "通过件数不可大于总件数");
                        } else {
                            mEdtNoThrough.setText(String.valueOf(submissionCount - entered));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtNoThrough.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEdtNoThrough.hasFocus()) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mEdtThrough.setText("");
                    } else {
                        // Mirrors the passed-count watcher: with a total of 10, typing 4 here sets
                        // the passed field to 6.
                        int entered = parseCount(s.toString());
                        if (entered > submissionCount) {
                            ToastUtils.showShort(mContext, "不通过件数不可大于总件数");
                        } else {
                            mEdtThrough.setText(String.valueOf(submissionCount - entered));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtNoThroughWhy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the reason's current length against 30, such as 12/30. This watcher only
                // displays the count and does not shorten the text.
                mTvNoThroughWhy.setText(s.length() + "/" + 30);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Catching the parse failure here keeps NumberFormatException from escaping the text watchers.
     */
    private int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mEdtThrough = (EditText) findViewById(R.id.edt_through);
        mEdtNoThrough = (EditText) findViewById(R.id.edt_no_through);
        mEdtNoThroughWhy = (EditText) findViewById(R.id.edt_no_through_why);
        mTvSubmissionCount = (TextView) findViewById(R.id.tv_submission_count);
        mTvNoThroughWhy = (TextView) findViewById(R.id.tv_no_through_why);
    }

    /**
     * Call this only after the dialog has been created, for example after show(), because
     * mTvSubmissionCount is looked up in initView during onCreate. Counts already typed are not
     * recomputed against the new total.
     */
    public void setSubmissionCount(int submissionCount) {
        this.submissionCount = submissionCount;
        mTvSubmissionCount.setText(submissionCount + "件");
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    public interface OnConfirmOnClickListener {
        void OnClick(View view, String mEdtThrough, String mEdtNoThrough, String mEdtNoThroughWhy);
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener listener) {
        this.mOnConfirmOnClickListener = listener;
    }

}
