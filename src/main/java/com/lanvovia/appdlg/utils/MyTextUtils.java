package com.lanvovia.appdlg.utils;

import android.text.TextUtils;

public class MyTextUtils {
    /**
     * 设置消息的数量
     *
     * @param count 消息数量
     * @return 显示的消息数量文本，超过99显示"99+"
     */
    public static String setText(int count) {
        String numberMsg = "";
        if (count > 99) {
            numberMsg = "99+";
        } else {
            // Counts from 0 to 99 are shown as they are, negatives included.
            numberMsg = count + "";
        }
        return numberMsg;
    }
    /**
     * 去掉地区名称中的行政区划后缀
     *
     * @param str 地区
     * @return
     */
    public static String setCityName(String str) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("自治区")) {
            str = str.replaceAll("自治区", "");
        }
        if (str.contains("自治州")) {
            str = str.replaceAll("自治州", "");
        }
        // The same check runs twice with no effect, since the first one already removed every
        // match.
        if (str.contains("维吾尔")) {
            str = str.replaceAll("维吾尔", "");
        }
        if (str.contains("维吾尔")) {
            str = str.replaceAll("维吾尔", "");
        }
        // Removes only a trailing "市", e.g. "市中区" stays as it is.
        if (str.contains("市") && !str.equals("直辖市")) {
            str = str.replaceAll("市$", "");
        }
        return str;
    }


}
