/*
 * Title bar view that inflates its own layout into itself and exposes the title text for callers
 * to set. The two setters prepare it to draw under a transparent status bar, after which
 * TranslucentScrollView recolors its background as the page scrolls.
 */
package com.lanvovia.appdlg.view.translucentScrollView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 可渐变透明的标题栏：上方是与状态栏等高的占位，下方是标题行（返回、标题、右侧文字）。
 * setNeedTranslucent()后背景完全透明，由TranslucentScrollView随滚动调整背景的透明度。
 */
public class TranslucentActionBar extends LinearLayout {

    public TextView tvTitle;
    private View vStatusBar;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this vertical LinearLayout instead of
        // returning a separate view tree.
        LayoutInflater.from(context).inflate(R.layout.view_translucent_action_bar, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        vStatusBar = findViewById(R.id.v_actionbar_status_bar);
    }

    /**
     * 背景透明，内容延伸到状态栏下
     */
    public void setNeedTranslucent() {
        setBackgroundColor(0x00000000);
        vStatusBar.setVisibility(VISIBLE);
    }

    /**
     * 状态栏占位的高度（像素）
     */
    public void setStatusBarHeight(int statusBarHeight) {
        LayoutParams params = (LayoutParams) vStatusBar.getLayoutParams();
        // Height in pixels; setLayoutParams applies the new height on the next layout.
        params.height = statusBarHeight;
        vStatusBar.setLayoutParams(params);
    }
}
