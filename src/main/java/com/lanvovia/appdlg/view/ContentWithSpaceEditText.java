/*
 * Keeps the text grouped 3-4-4 while the user types. After every change the watcher strips the
 * spaces, regroups the text with format, and writes the result back only if it differs. It then
 * places the cursor after the same number of non-space characters as before. The formatting flag
 * stops that write-back from starting another round.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：按3-4-4分组自动插入空格，如"138 0000 0000"，最多11位数字（含空格13个字符）。
 * 取号码时调用方去掉空格。
 */
public class ContentWithSpaceEditText extends EditText {

    /**
     * True only while the watcher writes its own result, because that replace calls
     * afterTextChanged again.
     */
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 13 = 11 digits plus 2 spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String raw = s.toString();
                String formatted = format(raw.replace(" ", ""));
                if (formatted.equals(raw)) {
                    return;
                }
                // Keeps the cursor behind the same number of non-space characters.
                int cursor = getSelectionEnd();
                // Counts the non-space characters before the cursor. For example, typing a fourth
                // digit gives raw "1384" with the cursor at 4, so charsBefore is 4.
                int charsBefore = raw.substring(0, Math.max(0, Math.min(cursor, raw.length()))).replace(" ", "").length();
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                int position = 0;
                int seen = 0;
                // Walks the formatted text until charsBefore non-space characters are passed. For
                // "138 4" that happens after index 4, so position is 5, which is after the "4".
                while (position < formatted.length() && seen < charsBefore) {
                    if (formatted.charAt(position) != ' ') {
                        seen++;
                    }
                    position++;
                }
                // Clamped to the current text length so setSelection stays in range.
                setSelection(Math.min(position, getText().length()));
            }
        });
    }

    /**
     * 3-4-4分组："13800000000" → "138 0000 0000"
     */
    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go in front of index 3 and index 7 only, so 11 digits give 13 characters.
            // Shorter input never ends in a space: "13800" becomes "138 00".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
