/*
 * Shows or hides the soft keyboard for one field through the system InputMethodManager; when no
 * manager is returned, either call does nothing.
 */
package com.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for one input field.
 */
public class KeyBoardUtils {

    public static void openKeyBoard(Context context, EditText editText) {
        // Focus comes first so the keyboard is shown for this field rather than another view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is done by the field's window token, with no extra flags.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
