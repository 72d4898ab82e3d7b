/*
 * Callback pair for the title bar's left and right buttons.
 */
package com.lanvovia.appdlg.view.translucentScrollView.impl;

/**
 * 透明标题栏左右按钮的点击
 */
public interface ActionBarClickListener {
    void onLeftClick();

    void onRightClick();
}
