/*
 * Bottom sheet for changing the amount payable. It shows the current amount and reward, prefills
 * the tip and deduction fields with their current values, and recomputes the new amount on every
 * edit to either field. Only the differences from the starting tip and deduction count, so the
 * preview starts out equal to the current amount. On confirm the trimmed raw texts, not parsed
 * numbers, go to the listener, which must be set before confirm is tapped.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 修改待付金额（底部弹出）：调整奖励（小费）和扣款，可写备注。新金额 = 原金额 + 小费的变化 -
 * 扣款的变化。确定时把小费、扣款和备注交给调用方（调用方再提交改价）。
 */
public class ModifyMonyDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    /**
     * Parsed starting values; oldTips and oldPunishment are the baselines the edited fields are
     * measured against.
     */
    private double amount, oldTips, oldPunishment;
    private TextView tvNewAmount;
    private EditText edTips, edPunishment, edRemark;

    public interface ClickListenerInterface {
        void doConfirm(String tips, String punishment, String remark);
    }

    /**
     * @param amount     当前待付金额
     * @param reward     报酬
     * @param tips       当前小费
     * @param punishment 当前扣款
     */
    public ModifyMonyDialog(Context context, String amount, String reward, String tips, String punishment) {
        super(context, R.style.MyDialog);
        this.amount = toNumber(amount);
        this.oldTips = toNumber(tips);
        this.oldPunishment = toNumber(punishment);
        setContentView(R.layout.dialog_modify_mony);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_modify_amount)).setText(TextUtils.isEmpty(amount) ? "0" : amount);
        ((TextView) findViewById(R.id.tv_modify_reward)).setText(TextUtils.isEmpty(reward) ? "0" : reward);
        tvNewAmount = (TextView) findViewById(R.id.tv_modify_new_amount);
        edTips = (EditText) findViewById(R.id.ed_modify_tips);
        edPunishment = (EditText) findViewById(R.id.ed_modify_punishment);
        edRemark = (EditText) findViewById(R.id.ed_modify_remark);
        edTips.setText(TextUtils.isEmpty(tips) ? "" : tips);
        edPunishment.setText(TextUtils.isEmpty(punishment) ? "" : punishment);
        // One watcher serves both fields, because an edit to either changes the same total.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNewAmount();
            }
        };
        // Attached after the prefill, so those setText calls do not trigger it; showNewAmount
        // below supplies the first value.
        edTips.addTextChangedListener(watcher);
        edPunishment.addTextChangedListener(watcher);
        showNewAmount();

        findViewById(R.id.iv_modify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_modify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are passed as empty strings, not "0", and the caller decides how to
                // read them.
                clickListenerInterface.doConfirm(edTips.getText().toString().trim(),
                        edPunishment.getText().toString().trim(), edRemark.getText().toString().trim());
                dismiss();
            }
        });
    }

    private void showNewAmount() {
        // Example: amount 100, old tip 5, old deduction 10; typing tip 8 and deduction 4 gives 100
        // + 3 - (-6) = 109.00.
        double newAmount = amount + (toNumber(edTips.getText().toString()) - oldTips)
                - (toNumber(edPunishment.getText().toString()) - oldPunishment);
        tvNewAmount.setText(String.format("%.2f", newAmount));
    }

    /**
     * 空或不是数字的文字按0算（输入框只能输数字，"."这样的半截输入也按0）
     */
    private static double toNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Text that is not a number, such as "1.2.3", gives 0 instead of an exception, so a
            // half-typed value never breaks the watcher.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
