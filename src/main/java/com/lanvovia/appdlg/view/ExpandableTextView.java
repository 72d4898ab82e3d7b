/*
 * Puts a content TextView and a toggle TextView in a vertical LinearLayout, and limits the content
 * to three lines while it is collapsed. The single flag expanded drives both views through
 * showState, which sets the content's line limit and the toggle's label. setText goes back to
 * collapsed and hides the toggle, and it decides whether the toggle is needed only after the new
 * text has been laid out.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 可展开的文字：超过3行时先只显示3行，下方出现"展开"，点开显示全文并变为"收起"。
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView tvContent;
    private final TextView tvToggle;
    /**
     * True while the full text is shown. A toggle tap flips it and setText resets it to false.
     */
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_text_66));
        tvContent.setLineSpacing(0, 1.2f);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvToggle.setTextColor(ContextCompat.getColor(context, R.color.app_main_color));
        tvToggle.setGravity(Gravity.END);
        // Stays hidden until setText finds more than three lines, so short text never shows a
        // toggle.
        tvToggle.setVisibility(GONE);
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showState();
            }
        });
        addView(tvToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置文字，回到收起状态；行数在排版后才知道，所以"展开"在排版后才出现
     */
    public void setText(String text) {
        expanded = false;
        tvToggle.setVisibility(GONE);
        // Lifts any earlier three-line limit, so the line count read later belongs to the whole
        // text and not to the clamped view.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvContent.setText(text);
        // Example: text that wraps to five lines shows the toggle and is clamped to three. Text of
        // two lines leaves the toggle hidden and the text shown in full.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvContent.getLineCount() > COLLAPSED_LINES) {
                    tvToggle.setVisibility(VISIBLE);
                    showState();
                }
            }
        });
    }

    private void showState() {
        tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        tvToggle.setText(expanded ? "收起" : "展开");
    }
}
