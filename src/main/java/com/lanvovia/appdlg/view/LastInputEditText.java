/*
 * Edit text that keeps its caret at the end of the text.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 用于禁止光标跳动到最前面
 */

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved to the end, for example after a tap in mid-text; a range
        // selection, such as one made for copying, is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
