/*
 * Shows a small, non-focusable popup with a transparent background that holds one text, a
 * deduction description set by the caller. Width and height wrap the content, so the window grows
 * with the text.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

public class DeductionsWhyPop extends PopupWindow {

    private Context context;
    private View mMenuView;
    private TextView mTvPunishmentDesc;

    public DeductionsWhyPop(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.deductions_why_pop, null);
        mTvPunishmentDesc = mMenuView.findViewById(R.id.tv_punishment_desc);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

    }

    /**
     * Sets the text directly on the inflated view, so it can be called before or while the popup
     * is shown.
     */
    public void setTvPunishmentDesc(String punishmentDesc){
        mTvPunishmentDesc.setText(punishmentDesc);
    }

}
