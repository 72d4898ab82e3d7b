/*
 * An AutoCompleteTextView that filters on any text, even empty text, and lets callers run the
 * filter again with the current text once new suggestion data is in the adapter.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 * 搜索输入框：输入任何内容（包括空）都可以过滤，联想列表数据到达后调用filterText()显示。
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so even zero characters pass the length check that gates filtering.
        return true;
    }

    /**
     * 用当前文字重新过滤适配器并显示联想列表
     */
    public void filterText() {
        // The list shows itself when the filter finishes, if the box has focus.
        performFiltering(getText(), KeyEvent.KEYCODE_UNKNOWN);
    }
}
