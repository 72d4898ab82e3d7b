/*
 * A TabLayout subclass that only forwards the three standard view constructors, so layouts use it
 * exactly like TabLayout.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 分类标签栏，用法同TabLayout（标签用setCustomView的自定义布局）
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
