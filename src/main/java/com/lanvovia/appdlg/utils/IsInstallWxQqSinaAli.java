/*
 * Static checks for whether specific app packages are installed, each built on one package-manager
 * lookup that treats a missing package as false.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断微信、QQ、新浪微博客户端是否已安装
 */
public class IsInstallWxQqSinaAli {

    private IsInstallWxQqSinaAli() {
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; flag 0 asks
            // for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * QQ（手机QQ或QQ轻聊版）
     */
    public static boolean isQQClientAvailable(Context context) {
        // True if either package is present; the second lookup runs only when the first finds
        // nothing.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    /**
     * 新浪微博
     */
    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }
}
