/*
 * Static helpers that create and show Toasts with short or long duration, plus one that returns a
 * centred Toast without showing it.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 短时间显示
     */
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示，内容为字符串资源
     */
    public static void showShort(Context context, int resId) {
        // resId is a string resource id; Java picks this overload over the String one when an int
        // is passed.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示
     */
    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 普通提示，与showShort相同
     */
    public static void showToast(Context context, String message) {
        showShort(context, message);
    }

    /**
     * 屏幕中间显示的提示，由调用方show()
     */
    public static Toast getCenterMessageToast(Context context, String message) {
        // Gravity is set before returning, and the 0, 0 offsets place the toast at the centre of
        // the screen.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
