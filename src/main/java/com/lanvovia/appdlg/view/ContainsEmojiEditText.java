/*
 * Input field whose filters run on every insertion. By default emojiFilter is appended to the
 * filters the field already has, so emoji code points are dropped from inserted text.
 * setEditTextInhibitInputSpeChat replaces the whole filter array with the emoji, special-character
 * and length filters, which discards any earlier ones. Filters run in array order on the inserted
 * text.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 不能输入表情符号的输入框。setEditTextInhibitInputSpeChat另外禁止标点等特殊字符并限制长度。
 */
public class ContainsEmojiEditText extends EditText {

    /**
     * 特殊字符：除汉字、字母、数字和空格以外的字符
     */
    private static final Pattern SPECIAL = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9 ]");

    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // kept stays null while nothing has been dropped. At the first emoji it receives the
            // text before it, and later non-emoji are appended: for "a😀b", kept becomes "a" at the
            // emoji, which is skipped, and then "ab".
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // The loop works on code points, not chars, so both halves of a surrogate pair are
                // tested and skipped together.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            // null keeps the input as typed.
            return kept;
        }
    };

    private final InputFilter specialFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence input = source.subSequence(start, end);
            // Returns null when nothing matches, which keeps the input as typed. Otherwise every
            // character other than CJK ideographs, ASCII letters, digits and space is removed, so
            // "ab,c" becomes "abc".
            if (SPECIAL.matcher(input).find()) {
                return SPECIAL.matcher(input).replaceAll("");
            }
            return null;
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Appends instead of replacing, so filters set earlier, such as a length limit from XML,
        // still apply.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        setFilters(filters);
    }

    /**
     * 禁止输入特殊字符和表情，最多maxLength个字
     */
    public void setEditTextInhibitInputSpeChat(int maxLength) {
        // LengthFilter counts UTF-16 chars, so maxLength 10 allows 10 Chinese characters.
        setFilters(new InputFilter[]{emojiFilter, specialFilter, new InputFilter.LengthFilter(maxLength)});
    }

    private static boolean isEmoji(int codePoint) {
        // Compares against fixed code point ranges and two single code points; any other character
        // is kept.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
