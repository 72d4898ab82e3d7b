// Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui.utils.EaseSmileUtils): turns a
// message text into a spannable for display. The kit's emoji pictures are not part of the
// stand-in, so emoji codes stay as text.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
