/*
 * Wraps the platform FingerprintManager to report whether fingerprint login can be offered. It
 * declares a result listener interface but holds no listener and starts no authentication itself.
 */
package com.lanvovia.appdlg.utils.FignerUtils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * 指纹能力判断：设备有指纹硬件且已录入指纹时才支持指纹登录
 */
public class FingerprintCore {

    /**
     * Stays null below API 23, which makes isSupport return false there.
     */
    private FingerprintManager mFingerprintManager;

    /**
     * 指纹识别结果
     */
    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        void onAuthenticateFailed(int errorCode);

        void onAuthenticateError(int errorCode);

        void onStartAuthenticateResult(boolean isSuccess);
    }

    public FingerprintCore(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * 是否支持指纹：Android 6.0以上、有指纹硬件、已录入指纹
     */
    public boolean isSupport() {
        // The null check comes first so the hardware and enrolment queries only run when the
        // manager exists.
        return mFingerprintManager != null
                && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }
}
