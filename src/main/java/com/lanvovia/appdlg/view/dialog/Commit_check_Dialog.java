/*
 * Bottom-sheet dialog where the user sets how many of a submitted amount pass the check and an
 * optional whole-unit tip, then confirms. The constructor parses the amount, unit price and tip
 * into fields, and onCreate seeds the inputs from them. From then on, a watcher on the pass-count
 * field and one on the tip field keep passNum and tipprice in step with the text. They clamp the
 * values (passes to at most amountNum, tip to at most passNum × price) and refresh the button
 * states and total(). The stepper buttons only change a field's text, so all recalculation flows
 * through those watchers. Confirm packs the current values into a CommitCheckBean for the listener
 * set through setClicklistener.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.CommitCheckBean;

import java.math.BigDecimal;

public class Commit_check_Dialog extends Dialog {
    private TextView tv_ok, tv_reson_num;
    private ImageView ivClose, iv_pass_sub, iv_pass_add, iv_tip_sub, iv_tip_add;
    private EditText ed_pass_num, ed_tip, ed_reason;
    private RelativeLayout rl_buttom;
    /**
     * passNum is the current accepted count, capped at amountNum by its watcher; amountNum is the
     * submitted total and that upper bound; tipprice is the tip in whole units.
     */
    private int passNum, tipprice, amountNum;
    private TextView tv_price;
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private Double mprice;
    private String tip;


    public interface ClickListenerInterface {
        void doConfirm(CommitCheckBean checkBean);
    }

    /**
     * amount must be an integer string, or Integer.parseInt throws; an empty price or tip counts
     * as 0, and the tip is parsed as a double and truncated, so "2.7" becomes 2.
     */
    public Commit_check_Dialog(@NonNull Context context, String amount, String price, String tip) {
        this(context, 0);
        this.context = context;
        this.amountNum = Integer.parseInt(amount);
        this.mprice = Double.parseDouble(TextUtils.isEmpty(price) ? "0" : price);
        this.tip = tip;
        this.tipprice = Double.valueOf(TextUtils.isEmpty(tip) ? "0" : tip).intValue();
    }

    /**
     * With themeResId 0, Dialog falls back to the context's default dialog theme.
     */
    public Commit_check_Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit_check);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //设置宽度为屏幕的宽度
        Window window = getWindow();
        // A transparent window background lets the layout's own background shape the bottom sheet.
        window.setGravity(Gravity.BOTTOM);//底部
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        iv_pass_sub = (ImageView) findViewById(R.id.iv_pass_sub);
        iv_pass_add = (ImageView) findViewById(R.id.iv_pass_add);
        iv_tip_sub = (ImageView) findViewById(R.id.iv_tip_sub);
        iv_tip_add = (ImageView) findViewById(R.id.iv_tip_add);
        ed_pass_num = (EditText) findViewById(R.id.ed_pass_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ed_tip = (EditText) findViewById(R.id.ed_tip);
        rl_buttom = (RelativeLayout) findViewById(R.id.rl_buttom);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        tv_reson_num = (TextView) findViewById(R.id.tv_reson_num);

        // The watchers are attached further down, so these setText calls run no watcher; that is
        // why passNum and the tip-minus button state are set by hand here.
        ed_pass_num.setText(amountNum + "");
        passNum = amountNum;
        // With amount 3, price 2.5 and no tip this shows "7.5". The tip is added here, as in the
        // watchers.
        tv_price.setText(total());
        ed_tip.setText(tipprice + "");

        if (tipprice == 0) {
            iv_tip_sub.setEnabled(false);
            iv_tip_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_gray));
        } else {
            iv_tip_sub.setEnabled(true);
            iv_tip_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_black));
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip = ed_tip.getText().toString();
                // The tip text may hold a decimal; it is parsed as a double and truncated, so
                // "2.9" sends a reward of 2 and an empty field sends 0.
                int anInt = Double.valueOf(TextUtils.isEmpty(tip) ? "0" : ed_tip.getText().toString()).intValue();

                CommitCheckBean commitCheckBean = new CommitCheckBean();
                CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();

                // Read from the field rather than from passNum, with empty text counted as 0.
                checkParamBean.setAcceptance_count(Integer.parseInt(TextUtils.isEmpty(ed_pass_num.getText().toString()) ? "0" : ed_pass_num.getText().toString()));
                // A refusal reason is sent only when some items are not accepted, the same
                // condition under which rl_buttom is shown.
                if (passNum != amountNum) {
                    checkParamBean.setNo_acceptance_reason(ed_reason.getText().toString());
                } else {
                    checkParamBean.setNo_acceptance_reason("");
                }
                checkParamBean.setPunishment(0);
                checkParamBean.setReward(anInt);

                commitCheckBean.setCheck_param(checkParamBean);
                // setClicklistener must have run first, since the listener is called without a
                // null check.
                clickListenerInterface.doConfirm(commitCheckBean);


                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_pass_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stepper stays within 0..amountNum; writing the text fires the pass-count
                // watcher, which redoes the total, the button states and the tip cap.
                if (passNum > 0) {
                    passNum--;
                    ed_pass_num.setText(passNum + "");
                }
            }
        });
        iv_pass_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passNum < amountNum) {
                    passNum++;
                    ed_pass_num.setText(passNum + "");
                }
            }
        });
        iv_tip_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the text fires the tip watcher, which updates the minus/plus states and
                // the total.
                if (tipprice > 0) {
                    tipprice--;
                    ed_tip.setText(tipprice + "");
                }

            }
        });
        iv_tip_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip may grow only while it is below passes × unit price; with 2 passes at
                // 1.5 the cap is 3, so the last allowed step goes from 2 to 3.
                if (tipprice < passNum * mprice) {
                    tipprice++;
                    ed_tip.setText(tipprice + "");
                }
            }
        });
        ed_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0; any other text is parsed as a double and truncated to
                // whole units.
                if (TextUtils.isEmpty(s.toString())){
                    tipprice=0;
                }else {
                    tipprice = Double.valueOf(s.toString()).intValue();

                }
                // Over the cap, the field is reset to "0", which re-enters this watcher with "0"
                // before this call goes on with tipprice 0; with 2 passes at 1.5, typing 5 is
                // reset.
                if (tipprice > passNum * mprice) {
                    ed_tip.setText("0");
                    tipprice = 0;
                }
                LogUtils.e("passtip" + tipprice);
                if (tipprice == 0) {
                    iv_tip_sub.setEnabled(false);
                    iv_tip_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_gray));
                } else {
                    iv_tip_sub.setEnabled(true);
                    iv_tip_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_black));
                }
                // Add is disabled once the tip reaches the cap, the same bound its click handler
                // checks.
                if (tipprice < passNum * mprice) {
                    iv_tip_add.setEnabled(true);
                    iv_tip_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_black));
                } else {
                    iv_tip_add.setEnabled(false);
                    iv_tip_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_gray));
                }
                // The total includes the tip. With 2 passes at 1.5 and a tip of 1 it shows "4".
                tv_price.setText(total());
            }
        });
        ed_pass_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the tip, and that ed_tip write runs the tip watcher
                // while passNum still holds its old value, so the total set at the end of this
                // method is the one finally shown.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_price.setText("0");
                    ed_tip.setText("0");
                    passNum = 0;
                } else {
                    passNum = Integer.parseInt(s.toString());


                    // Above the total, the text is rewritten to amountNum, which re-enters this
                    // watcher with the clamped value; with amount 3, typing 5 becomes 3.
                    if (passNum > amountNum) {
                        ed_pass_num.setText(amountNum + "");
                        passNum = amountNum;
                    }

                }
                LogUtils.e("passnum" + passNum);

                // With nothing accepted, no tip can be added, since the cap passNum × price is 0.
                if (passNum == 0) {
                    iv_pass_sub.setEnabled(false);
                    iv_pass_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_gray));
                    iv_tip_add.setEnabled(false);
                    iv_tip_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_gray));
                } else {
                    iv_pass_sub.setEnabled(true);
                    iv_pass_sub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_black));
                    iv_tip_add.setEnabled(true);
                    iv_tip_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_black));
                }
                // rl_buttom is shown only while some items are refused, which matches when confirm
                // sends the reason.
                if (passNum < amountNum) {
                    iv_pass_add.setEnabled(true);
                    iv_pass_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_black));
                    rl_buttom.setVisibility(View.VISIBLE);

                } else {
                    iv_pass_add.setEnabled(false);
                    iv_pass_add.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_gray));
                    rl_buttom.setVisibility(View.GONE);

                }
                tv_price.setText(total());
                // Lowering the count can leave the tip above its new cap: 3 passes at 1.5 with tip
                // 4 dropping to 2 makes the cap 3, so the tip becomes "0" and its watcher redoes
                // the total.
                if (tipprice > passNum * mprice) {
                    ed_tip.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live counter of the reason length shown against 30.
                tv_reson_num.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * passNum * mprice + tipprice as a money amount, e.g. "0.3" for 3 passes at 0.1.
     */
    private String total() {
        // BigDecimal.valueOf(double) goes through Double.toString, so 0.1 stays 0.1 rather than
        // its binary approximation; stripTrailingZeros then toPlainString yields "10" instead of
        // "1E+1".
        return BigDecimal.valueOf(mprice).multiply(BigDecimal.valueOf(passNum))
                .add(BigDecimal.valueOf(tipprice)).stripTrailingZeros().toPlainString();
    }

    /**
     * Registers the callback that receives the bean when confirm is tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
