/*
 * Lays a transparent, cursorless EditText exactly over a bordered row of six TextViews in a
 * FrameLayout, both boxHeight high. The EditText holds the real digits, at most six and numbers
 * only. Its afterTextChanged mirrors the length into the boxes as dots and then calls the
 * listener. The boxes never show the digits themselves; callers get them only through the
 * listener.
 */
package com.common.view.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入框: a row of 6 boxes, each showing a dot once its digit is typed. The digits go into a
 * transparent number field that lies over the boxes, so a tap on the boxes brings up the number
 * keyboard. Every change is reported through onTextChanged, and the 6th digit also through
 * onInputFinish.
 */
public class GridPasswordView extends FrameLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final int BOX_HEIGHT_DP = 48;
    private static final String DOT = "●";

    private EditText mInputView;
    private TextView[] mBoxes;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int lineColor = Color.parseColor("#CCCCCC");
        // Converted once, the one height is shared by the row, each box, the divider and the
        // input, so the input covers the boxes exactly.
        int boxHeight = Util.dp2px(context, BOX_HEIGHT_DP);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        // A white fill with a 1dp grey stroke outlines the whole row.
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(Util.dp2px(context, 1), lineColor);
        boxRow.setBackground(border);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(lineColor);
        divider.setSize(Util.dp2px(context, 1), boxHeight);
        // SHOW_DIVIDER_MIDDLE draws the 1dp bar only between boxes, so six boxes get five
        // dividers.
        boxRow.setDividerDrawable(divider);
        boxRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        mBoxes = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Width 0 with weight 1 shares the row's width equally among the six boxes.
            boxRow.addView(box, new LinearLayout.LayoutParams(0, boxHeight, 1));
            mBoxes[i] = box;
        }
        addView(boxRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight));

        mInputView = new EditText(context);
        mInputView.setBackground(null);
        // Transparent text, no cursor and no long click keep the real digits out of sight and keep
        // the text selection menu from opening.
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        mInputView.setLongClickable(false);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input after six characters, so psw is 0 to 6 long and the box
        // loop below only needs i < length.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // With "123" typed, boxes 0 to 2 show a dot and 3 to 5 are cleared; after a
                    // deletion the freed box is cleared again.
                    mBoxes[i].setText(i < psw.length() ? DOT : "");
                }
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // onInputFinish comes after onTextChanged, and it comes again each time the
                    // length reaches six, for example after a deletion and a new digit.
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        // Added after the box row, so it lies on top in the FrameLayout and gets the taps.
        addView(mInputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight));
    }

    /**
     * Focuses the input and opens the number keyboard.
     */
    public void forceInputViewGetFocus() {
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
        // Posted so the keyboard also opens when called before the window has focus.
        mInputView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void clearPassword() {
        // Goes through afterTextChanged like typing, so all boxes are emptied and a set listener
        // gets onTextChanged with an empty string.
        mInputView.setText("");
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public interface OnPasswordChangedListener {
        /**
         * The digits typed so far, after each change.
         */
        void onTextChanged(String psw);

        /**
         * All 6 digits are typed.
         */
        void onInputFinish(String psw);
    }
}
