/*
 * Static category checks. isVolunteer accepts either a code or a display name and matches by
 * equality or by substring. isRm compares against a fixed code, which getRmCcode also returns.
 */
package com.lanvovia.appdlg.utils;

import android.text.TextUtils;

import com.lanvovia.viewmodel.key.AppKey;

/**
 * 零工类别判断：志愿者（义工）和人脉零工
 */
public class VolunteerUtils {

    /**
     * 人脉零工的二级类别编码；一级类别为"其他"（job.qita_1）
     */
    private static final String RM_CCODE = "job.renmai_1";

    private VolunteerUtils() {
    }

    /**
     * 是否是志愿者服务。调用方有的传类别编码（post_type），有的传类别名称（post_type_name），
     * 两种都认：编码等于AppKey.CacheKey.VOLUNTEER_TYPE，或名称中含"志愿"或"义工"。
     */
    public static boolean isVolunteer(String typeOrName) {
        // Null or empty input returns false before equals or contains is reached.
        if (TextUtils.isEmpty(typeOrName)) {
            return false;
        }
        // Substring matching means any name containing either word counts, whatever its code.
        return AppKey.CacheKey.VOLUNTEER_TYPE.equals(typeOrName)
                || typeOrName.contains("志愿") || typeOrName.contains("义工");
    }

    /**
     * 是否是人脉零工（按类别编码判断）
     */
    public static boolean isRm(String postType) {
        return RM_CCODE.equals(postType);
    }

    /**
     * 人脉零工的类别编码，发布人脉零工时作为二级类别提交
     */
    public static String getRmCcode() {
        return RM_CCODE;
    }
}
