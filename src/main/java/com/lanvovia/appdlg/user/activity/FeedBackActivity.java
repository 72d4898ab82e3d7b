/*
 * Collects a feedback title and content, with a live counter showing the content length against
 * 200. The submit button runs submit only through the logInSuccess callback of
 * startLogInForResult. submit checks both trimmed fields, creates the view model and the shared
 * loading dialog on first use, shows the dialog and calls addFeedBack. The view model answers
 * through SetIsSuccess, which hides the dialog and closes the page on success. onDestroy forwards
 * to the view model only if it was created.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.user.FeedBackViewModel;
import com.lanvovia.viewmodel.user.presenter.FeedBackPresenter;

/**
 * 意见反馈：填写标题和内容（最多200字）提交，提交需登录，成功后关闭页面
 */
public class FeedBackActivity extends BaseActivity implements FeedBackPresenter {

    /**
     * Used in this class only for the counter text.
     */
    private static final int MAX_LENGTH = 200;

    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mTvCount;
    private TextView mBtnSubmit;
    private FeedBackViewModel feedBackViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        getToolBarHelper().setToolbarTitle("意见反馈");
        mEtTitle = (EditText) findViewById(R.id.et_feedback_title);
        mEtContent = (EditText) findViewById(R.id.et_feedback_content);
        mTvCount = (TextView) findViewById(R.id.tv_feedback_count);
        mBtnSubmit = (TextView) findViewById(R.id.btn_feedback_submit);
        // Shows the starting value before any text change fires.
        mTvCount.setText("0/" + MAX_LENGTH);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, so leading and trailing spaces that submit later trims are
                // included.
                mTvCount.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastDoubleClick reports as too quick are dropped, so one press does
                // not start two logins or submissions.
                if (isFastDoubleClick()) {
                    return;
                }
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        submit();
                    }
                });
            }
        });
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty.
        String title = mEtTitle.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(mContext, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext, "请输入反馈内容");
            return;
        }
        if (feedBackViewModel == null) {
            // Created once and reused for later submits after a failure.
            feedBackViewModel = new FeedBackViewModel(mContext, this, this);
        }
        // The dialog field comes from BaseActivity and is reused across submits.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        feedBackViewModel.addFeedBack(title, content);
    }

    @Override
    public void SetIsSuccess(boolean isSuccess) {
        // The isShowing check skips dismiss when the dialog is not visible.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // On failure the page stays open with the typed text, so the user can submit again.
        if (isSuccess) {
            ToastUtils.showShort(mContext, "感谢您的反馈");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedBackViewModel != null) {
            feedBackViewModel.onDestroy();
        }
    }
}
