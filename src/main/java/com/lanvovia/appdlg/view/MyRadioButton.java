/*
 * Centers the text together with its left or right compound drawable across the full width of the
 * radio button by shifting the canvas before the normal drawing runs.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class MyRadioButton extends AppCompatRadioButton {
    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Index 0 is the left drawable and index 2 the right one, following the left, top, right,
        // bottom order of getCompoundDrawables.
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {

            try {
                Drawable drawableLeft = drawables[0]; // 获取设置的图片
                Drawable drawableRight = drawables[2]; // 获取设置的图片

                if (drawableLeft != null || drawableRight != null) { // 左侧或右侧设置了图片

                    float textWidth = getPaint().measureText(getText().toString()); // 获取字的长度

                    int drawablePadding = getCompoundDrawablePadding();

                    float bodyWidth;

                    if (drawableLeft != null) {

                        // The left drawable takes precedence when both are set. Example: text 100,
                        // padding 10 and drawable 40 give a body of 150, so in a 300-wide view the
                        // translate below shifts by 75.
                        bodyWidth = textWidth + drawablePadding + drawableLeft.getIntrinsicWidth();

                    } else {
                        bodyWidth = textWidth + drawablePadding + drawableRight.getIntrinsicWidth();

                        setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                    }

                    canvas.translate((getWidth() - bodyWidth) / 2, 0); // 平移图片

                }
            } catch (Exception e) {
                // The exception is only printed, so drawing still reaches super.onDraw, just
                // without the shift.
                e.printStackTrace();
            }

        }

        super.onDraw(canvas);

    }

}
