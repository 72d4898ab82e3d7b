/*
 * Confirms a payment amount and lets the user add a whole-number tip between 0 and that amount.
 * The amount string is parsed once into mPrice. The plus and minus icons and typed text all update
 * the shared tipprice field. A TextWatcher on the tip field clamps it, refreshes the icon states
 * through tIpSetStatus and shows the total as amount plus tip. Confirming passes the tip field's
 * raw text and the type "0" to the listener, then dismisses.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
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

import com.lanvovia.appdlg.R;

public class CastWorkDialog extends Dialog {
    private Context context;
    private TextView tv_ok;
    private TextView tv_record;
    private TextView tv_formula;
    private TextView tv_amout_price;
    private EditText ed_tip;
    private ImageView ivClose;
    private ImageView mIvTipSub, mIvTipAdd;
    /**
     * Upper bound for the tip and base of the displayed total.
     */
    private double mPrice = 0;
    /**
     * Current tip as a whole number; the buttons keep it at 0 or above, and the watcher pulls
     * typed values above mPrice back down.
     */
    private int tipprice = 0;
    private ClickListenerInterface clickListenerInterface;
    private String amoutPrice;
    private String sum_format;
    private String punch_in_record;

    /**
     * amoutPrice must parse as a double, otherwise Double.parseDouble throws NumberFormatException
     * here.
     */
    public CastWorkDialog(@NonNull Context context, String amoutPrice, String sum_format, String punch_in_record) {
        this(context, 0);
        this.context = context;
        this.amoutPrice = amoutPrice;
        this.sum_format = sum_format;
        this.punch_in_record = punch_in_record;
        mPrice = Double.parseDouble(amoutPrice);
    }

    public CastWorkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_castwork_money);
        //点击外部区域关闭
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充屏幕
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(params);
        tv_ok = findViewById(R.id.tv_ok);
        ivClose = findViewById(R.id.iv_close);
        tv_record = findViewById(R.id.tv_record);
        tv_formula = findViewById(R.id.tv_formula);

        ed_tip = findViewById(R.id.ed_tip);
        tv_amout_price = findViewById(R.id.tv_amout_price);
        mIvTipSub = findViewById(R.id.iv_tip_sub);
        mIvTipAdd = findViewById(R.id.iv_tip_add);

        // These texts are set before the watcher is attached, so the initial "0" tip does not
        // trigger it. The first total shows amoutPrice exactly as given, while later totals come
        // from a double, e.g. "100" with tip 5 shows "105.0元".
        tv_formula.setText(sum_format);
        tv_record.setText(punch_in_record);
        ed_tip.setText(tipprice + "");
        tv_amout_price.setText(amoutPrice + "元");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is sent as the field's raw text, which is "" when the field has been
                // cleared.
                clickListenerInterface.doConfirm(ed_tip.getText().toString(), "0");
                dismiss();
            }
        });
        mIvTipAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tipprice is an int compared with the double mPrice. With mPrice 10.5 and tip 10,
                // a tap raises the tip to 11. The watcher then sees 11 > 10.5 and resets it to
                // (int) 10.5 = 10.
                if (tipprice < mPrice) {
                    tipprice++;
                    // setText fires the watcher, which updates the icons and the total.
                    ed_tip.setText(tipprice + "");
                }
            }
        });
        mIvTipSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipprice > 0) {
                    tipprice--;
                    ed_tip.setText(tipprice + "");
                }
            }
        });
        // Sets the initial icon states for tip 0: minus disabled, and plus enabled while mPrice is
        // above 0.
        tIpSetStatus();
        ed_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //控制Et输入的最大价格

                if (!TextUtils.isEmpty(s.toString())) {
                    if (Double.parseDouble(s.toString()) > mPrice) {
                        // The cap is amoutPrice truncated to an int, e.g. amount "50" and typed
                        // "80" gives a tip of 50.
                        tipprice = (int) Double.valueOf(amoutPrice).doubleValue();
                        // setText here fires this watcher again with the clamped value, which
                        // updates the tip, buttons and total.
                        ed_tip.setText(tipprice + "");
                        return;
                    }
                    // Reads s when no clamping was needed; the text is also parsed as a double and
                    // truncated, so "3.9" gives a tip of 3.
                    tipprice = (int) Double.valueOf(s.toString()).doubleValue();
                    tIpSetStatus();
                    tv_amout_price.setText((mPrice + tipprice) + "元");
                } else {
                    // An empty field counts as no tip, so the total falls back to the base amount
                    // alone.
                    tipprice = 0;
                    tIpSetStatus();
                    tv_amout_price.setText(mPrice + "元");
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Minus is enabled only while the tip is above 0. Plus is enabled only while the tip is below
     * mPrice. Each icon switches between its gray and black image to match.
     */
    private void tIpSetStatus() {
        if (tipprice == 0) {
            mIvTipSub.setEnabled(false);
            mIvTipSub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_gray));

        } else {
            mIvTipSub.setEnabled(true);
            mIvTipSub.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_sub_black));
        }

        if (tipprice < mPrice) {
            mIvTipAdd.setEnabled(true);
            mIvTipAdd.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_black));
        } else {
            mIvTipAdd.setEnabled(false);
            mIvTipAdd.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_gray));
        }

    }

    /**
     * Must be set before confirm is tapped, since the confirm handler calls it directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    /**
     * dAmount is the tip text from the input field, not the total.
     */
    public interface ClickListenerInterface {
        void doConfirm(String dAmount, String type);

    }
}
