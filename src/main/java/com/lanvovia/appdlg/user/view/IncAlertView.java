/*
 * Subclass of AlertView that passes every argument unchanged to the AlertView constructor and adds
 * no behaviour of its own.
 */
package com.lanvovia.appdlg.user.view;

import android.content.Context;

/**
 * 企业端使用的提示框，样式和按钮编号与AlertView相同
 */
public class IncAlertView extends AlertView {

    public IncAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                        Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }
}
