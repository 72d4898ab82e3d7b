/*
 * Single-method callback that reports which dialog button was clicked.
 */
package com.lanvovia.appdlg.user.view;

/**
 * AlertView的按钮点击回调。o是被点的AlertView；position：取消按钮为-1，
 * 其它按钮从0起依次编号（先destructive，后others）。
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
