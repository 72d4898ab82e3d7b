/*
 * Builds the whole dialog in the constructor. Destructive and other labels are merged into one
 * list with a matching list of flags. The alert or action-sheet layout is inflated, and the window
 * is sized: 80% of the screen width centred, or full width at the bottom with an animation.
 * Buttons are then added through addButton, each with an ItemClick holding its position. Only the
 * action sheet can be cancelled by touching outside. addExtView and removeExtView manage the extra
 * area between content and buttons.
 */
package com.lanvovia.appdlg.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框，两种样式：
 * Alert：屏幕中间，标题、内容（可带html，如&lt;font color&gt;）、附加区（addExtView）和按钮，
 * 按钮不超过两个时横排（取消在左），多于两个时竖排；
 * ActionSheet：屏幕底部，标题、内容和一列选项，取消按钮单独在最下面。
 * 点任一按钮先关闭，再回调OnItemClickListener：取消为-1，其余从0起，先destructive后others。
 * 标题、内容、取消为null时不显示。
 */
public class AlertView extends Dialog {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * The position reported for the cancel button, kept apart from the item positions that start
     * at 0.
     */
    public static final int CANCEL_POSITION = -1;

    private final Context mContext;
    /**
     * Called from every button without a null check, so a listener must be given for any dialog
     * whose buttons can be pressed.
     */
    private final OnItemClickListener onItemClickListener;
    private final LinearLayout llExt;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;

        // The list index is the position passed back; destructive ["Delete"] with others
        // ["Edit","Copy"] gives Delete 0, Edit 1, Copy 2.
        List<String> items = new ArrayList<>();
        List<Boolean> destructiveFlags = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) {
                items.add(s);
                destructiveFlags.add(true);
            }
        }
        if (others != null) {
            for (String s : others) {
                items.add(s);
                destructiveFlags.add(false);
            }
        }

        View content = LayoutInflater.from(context).inflate(style == Style.Alert
                ? R.layout.layout_alertview_alert : R.layout.layout_alertview_actionsheet, null);
        setContentView(content);
        setCanceledOnTouchOutside(style == Style.ActionSheet);

        TextView tvTitle = (TextView) content.findViewById(R.id.tv_alert_title);
        TextView tvMsg = (TextView) content.findViewById(R.id.tv_alert_msg);
        // isEmpty hides an empty title too, not only null; the message is checked the same way.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            // The message is parsed as HTML, so tags such as font colours are rendered rather than
            // shown.
            tvMsg.setText(Html.fromHtml(msg));
        }
        llExt = (LinearLayout) content.findViewById(R.id.ll_alert_ext);
        LinearLayout llButtons = (LinearLayout) content.findViewById(R.id.ll_alert_buttons);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (style == Style.Alert) {
                window.setGravity(Gravity.CENTER);
                // On a 1080-pixel-wide screen this gives 864.
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.AnimBottom);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        if (style == Style.Alert) {
            // Cancel counts toward the total; cancel plus one item gives 2 and a row, while cancel
            // plus two items gives 3 and a column with cancel last.
            int count = items.size() + (cancel != null ? 1 : 0);
            boolean horizontal = count <= 2;
            llButtons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            // Added first so cancel sits at the left of the row.
            if (horizontal && cancel != null) {
                addButton(llButtons, cancel, CANCEL_POSITION, false, true);
            }
            for (int i = 0; i < items.size(); i++) {
                addButton(llButtons, items.get(i), i, destructiveFlags.get(i), horizontal);
            }
            if (!horizontal && cancel != null) {
                addButton(llButtons, cancel, CANCEL_POSITION, false, false);
            }
        } else {
            // In the action sheet, cancel uses a separate view from the layout rather than a slot
            // in this list.
            llButtons.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                addButton(llButtons, items.get(i), i, destructiveFlags.get(i), false);
            }
            TextView tvCancel = (TextView) content.findViewById(R.id.tv_alert_cancel);
            // Here only null hides cancel, so an empty string still shows an empty cancel button.
            if (cancel == null) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setText(cancel);
                tvCancel.setOnClickListener(new ItemClick(CANCEL_POSITION));
            }
        }
    }

    private void addButton(LinearLayout parent, String text, int position, boolean destructive, boolean horizontal) {
        // A divider goes only between buttons, never before the first; it is a vertical line in a
        // row and a horizontal line in a column.
        if (parent.getChildCount() > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.app_line_color));
            // Half a dp truncates to 0 pixels at densities below 2, so max keeps the line at least
            // 1 pixel; at density 3 it is also 1.
            int one = Math.max(1, dp(0.5f));
            parent.addView(divider, horizontal
                    ? new LinearLayout.LayoutParams(one, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, one));
        }
        TextView button = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_alertview_button, parent, false);
        button.setText(text);
        // Red for destructive takes precedence; cancel is gray, and other buttons keep the colour
        // from the layout.
        if (destructive) {
            button.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (position == CANCEL_POSITION) {
            button.setTextColor(mContext.getResources().getColor(R.color.color_text_66));
        }
        button.setOnClickListener(new ItemClick(position));
        // In a row, zero width with weight 1 shares the width equally; in a column each button
        // spans the width; both are 48dp tall.
        LinearLayout.LayoutParams params = horizontal
                ? new LinearLayout.LayoutParams(0, dp(48), 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        parent.addView(button, params);
    }

    private int dp(float value) {
        // The cast truncates the pixel value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private class ItemClick implements View.OnClickListener {
        private final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dismissing before the callback lets the listener open another dialog without this
            // one still showing.
            dismiss();
            onItemClickListener.onItemClick(AlertView.this, position);
        }
    }

    /**
     * 在内容和按钮之间加入自定义View（如原因单选）；View已在别处时先从原处移走
     */
    public void addExtView(View extView) {
        // A view that still has a parent cannot be added again, so it is detached first; a view
        // already here is moved to the end.
        removeExtView(extView);
        llExt.addView(extView);
        llExt.setVisibility(View.VISIBLE);
    }

    /**
     * 把View从它所在的附加区移走（它可能在另一个AlertView里）
     */
    public void removeExtView(View extView) {
        // Detaches from whatever parent holds the view, which may be another AlertView's area.
        if (extView.getParent() instanceof ViewGroup) {
            ((ViewGroup) extView.getParent()).removeView(extView);
        }
        // Checks this dialog's area even when the view was elsewhere, so an empty area here is
        // hidden.
        if (llExt.getChildCount() == 0) {
            llExt.setVisibility(View.GONE);
        }
    }
}
