/*
 * Builds every view in code when onCreate runs and keeps text, picture and listeners set earlier
 * in fields, so the setters can be called before the first show. Confirm passes the trimmed typed
 * code to the yes listener, cancel calls the no listener, and a tap on the picture asks for a new
 * one. No button closes the dialog by itself, so the listeners have to.
 */
package com.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;

/**
 * 图形验证码弹窗: shows the picture code, a field to type it in, and cancel / confirm buttons.
 * Showing the dialog asks for the first picture through onPicOnclickListener, as does a tap on the
 * picture; the caller hands the picture in with setPicData.
 */
public class CodeDialog extends Dialog {

    private TextView tvNo;
    private TextView tvYes;
    private EditText etCode;
    private ImageView ivPic;

    /**
     * Text and picture handed in before onCreate are kept here and applied once the views exist.
     */
    private String noStr;
    private String yesStr;
    private Bitmap picData;

    /**
     * Each may be null; every click handler checks before calling.
     */
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private onPicOnclickListener picOnclickListener;

    public CodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white card built in
            // createContentView show its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px screen.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        // Applies text and picture stored before the views existed.
        if (noStr != null) tvNo.setText(noStr);
        if (yesStr != null) tvYes.setText(yesStr);
        if (picData != null) ivPic.setImageBitmap(picData);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The dialog has only the code field, so the second value is empty.
                    yesOnclickListener.onYesClick(etCode.getText().toString().trim(), "");
                }
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picOnclickListener != null) {
                    picOnclickListener.onPicClick();
                }
            }
        });
    }

    /**
     * Lays out a title, a row with the code field and the picture, and two buttons, on a white
     * background with 8dp corners.
     */
    private View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        // No bottom padding, so the button row sits on the card's lower edge.
        root.setPadding(dp(16), dp(16), dp(16), 0);

        TextView title = new TextView(context);
        title.setText("请输入图形验证码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        etCode = new EditText(context);
        etCode.setHint("图形验证码");
        etCode.setSingleLine(true);
        etCode.setInputType(InputType.TYPE_CLASS_TEXT);
        etCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 gives the field all the width the 100dp picture and its margin
        // leave.
        codeRow.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ivPic = new ImageView(context);
        // FIT_XY stretches any picture to fill the fixed 100 by 40 dp box.
        ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
        ivPic.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LinearLayout.LayoutParams picLp = new LinearLayout.LayoutParams(dp(100), dp(40));
        picLp.leftMargin = dp(8);
        codeRow.addView(ivPic, picLp);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(16);
        rowLp.bottomMargin = dp(8);
        root.addView(codeRow, rowLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvNo = createButton(context, "取消", Color.parseColor("#999999"));
        tvYes = createButton(context, "确定", Color.parseColor("#FFB400"));
        // Equal weights split the row into two halves, each 48dp tall.
        buttons.addView(tvNo, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(tvYes, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        return DimensUtils.dip2px(getContext(), value);
    }

    /**
     * Shows the dialog and asks for the first picture.
     */
    @Override
    public void show() {
        // Dialog.show creates the views on its first call, so a picture the listener sets straight
        // away lands in ivPic; the request repeats on every show, so each showing gets a fresh
        // picture.
        super.show();
        if (picOnclickListener != null) {
            picOnclickListener.onPicClick();
        }
    }

    /**
     * Before onCreate the bitmap is only stored; after it, it is shown at once.
     */
    public void setPicData(Bitmap bitmap) {
        picData = bitmap;
        if (ivPic != null) {
            ivPic.setImageBitmap(bitmap);
        }
    }

    /**
     * A null text keeps the current label, the default 取消 unless set earlier; the listener is
     * replaced even when null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * Same rules as setNoOnclickListener, for the confirm button.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setPicOnclickListener(onPicOnclickListener onPicOnclickListener) {
        this.picOnclickListener = onPicOnclickListener;
    }

    /**
     * codeID is always "" when called from this dialog.
     */
    public interface onYesOnclickListener {
        void onYesClick(String code, String codeID);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onPicOnclickListener {
        void onPicClick();
    }
}
