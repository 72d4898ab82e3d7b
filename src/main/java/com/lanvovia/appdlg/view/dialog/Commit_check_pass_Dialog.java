/*
 * Bottom sheet, full width, for passing an acceptance. The constructor parses the count, unit
 * price and starting reward; the reward field, its minus and plus buttons and a text watcher keep
 * tipprice between 0 and amountNum × mprice. Every change to the field goes through
 * afterTextChanged, which either resets an over-cap value to 0 or calls refresh to redraw the
 * total and the button states. The confirm button packs amountNum and tipprice into a
 * CommitCheckBean for the registered listener, which must be set before confirm is tapped.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.CommitCheckBean;

/**
 * 验收通过（底部弹出）：提交的件数全部通过，可以另给奖励（整数元，不超过件数×单价）。
 * 确定时交给调用方的CommitCheckBean带验收件数、奖励，无不通过原因和扣款。
 */
public class Commit_check_pass_Dialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    /**
     * Submitted piece count; amount must be an integer string, otherwise the constructor throws
     * NumberFormatException.
     */
    private int amountNum;
    private double mprice;
    /**
     * Current reward in whole yuan and its only copy: the watcher writes it, and the buttons,
     * refresh and confirm read it.
     */
    private int tipprice;
    private TextView tv_price;
    private EditText ed_tip;
    private ImageView iv_tip_sub, iv_tip_add;

    public interface ClickListenerInterface {
        void doConfirm(CommitCheckBean checkBean);
    }

    /**
     * @param amount 提交件数（整数）
     * @param price  单价，空为0
     * @param tip    原有奖励，空为0，小数取整
     */
    public Commit_check_pass_Dialog(Context context, String amount, String price, String tip) {
        super(context, R.style.MyDialog);
        this.amountNum = Integer.parseInt(amount);
        this.mprice = Double.parseDouble(TextUtils.isEmpty(price) ? "0" : price);
        // A decimal tip such as "3.9" is truncated by intValue to 3.
        this.tipprice = Double.valueOf(TextUtils.isEmpty(tip) ? "0" : tip).intValue();
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_commit_check_pass);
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
        TextView tv_pass_num = (TextView) findViewById(R.id.tv_pass_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ed_tip = (EditText) findViewById(R.id.ed_tip);
        iv_tip_sub = (ImageView) findViewById(R.id.iv_tip_sub);
        iv_tip_add = (ImageView) findViewById(R.id.iv_tip_add);

        tv_pass_num.setText(amountNum + "");
        // Registered before the initial setText below, so the starting reward also passes through
        // the cap check.
        ed_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed decimals are truncated the same way: "5.8" gives 5.
                tipprice = TextUtils.isEmpty(s.toString()) ? 0 : Double.valueOf(s.toString()).intValue();
                // Cap example: 3 pieces at 2.5 allow up to 7.5, so 7 is kept and 8 is reset.
                if (tipprice > amountNum * mprice) {
                    // Over the cap: back to 0, which runs this watcher again.
                    ed_tip.setText("0");
                    return;
                }
                refresh();
            }
        });
        // Fires the watcher, so an original tip above the cap starts out as 0.
        ed_tip.setText(tipprice + "");
        refresh();

        iv_tip_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus only edits the text; the watcher then updates tipprice and calls refresh,
                // which keeps the field and tipprice in step.
                if (tipprice > 0) {
                    ed_tip.setText((tipprice - 1) + "");
                }
            }
        });
        iv_tip_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cap as the watcher: with a 7.5 cap, plus stops at 7.
                if (tipprice + 1 <= amountNum * mprice) {
                    ed_tip.setText((tipprice + 1) + "");
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitCheckBean commitCheckBean = new CommitCheckBean();
                CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                // A pass accepts the whole submitted count, with no reason text and no deduction.
                checkParamBean.setAcceptance_count(amountNum);
                checkParamBean.setNo_acceptance_reason("");
                checkParamBean.setPunishment(0);
                checkParamBean.setReward(tipprice);
                commitCheckBean.setCheck_param(checkParamBean);
                clickListenerInterface.doConfirm(commitCheckBean);
                dismiss();
            }
        });
    }

    /**
     * 合计（件数×单价+奖励）和加减按钮状态
     */
    private void refresh() {
        // BigDecimal keeps the sum free of binary rounding, and stripTrailingZeros with
        // toPlainString drops the decimal tail: 3 × 2.5 + 7 shows 14.5, and 3 × 2.0 + 0 shows 6
        // rather than 6.0.
        tv_price.setText(BigDecimal.valueOf(mprice).multiply(BigDecimal.valueOf(amountNum))
                .add(BigDecimal.valueOf(tipprice)).stripTrailingZeros().toPlainString());
        boolean canSub = tipprice > 0;
        iv_tip_sub.setEnabled(canSub);
        iv_tip_sub.setImageResource(canSub ? R.mipmap.icon_sub_black : R.mipmap.icon_sub_gray);
        // Disabled buttons also switch to gray icons, so the enabled state can be seen.
        boolean canAdd = tipprice + 1 <= amountNum * mprice;
        iv_tip_add.setEnabled(canAdd);
        iv_tip_add.setImageResource(canAdd ? R.mipmap.icon_add_black : R.mipmap.icon_add_gray);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
