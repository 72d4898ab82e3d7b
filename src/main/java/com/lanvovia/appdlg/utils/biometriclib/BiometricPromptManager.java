/*
 * Runs one fingerprint check at a time and reports how it goes through
 * OnBiometricIdentifyCallback. authenticate first ends any earlier check through dismiss, then
 * creates a fresh CancellationSignal that the chosen path shares. On API 28 and above it shows the
 * system BiometricPrompt; on 23 to 27 it shows FingerPayCheckDialog while FingerprintManager
 * listens; below 23 nothing happens and no callback fires. Errors caused by cancelling are not
 * passed on, so the caller does not hear about checks it ended itself. The capability checks read
 * only FingerprintManager, so they return false below API 23.
 */
package com.lanvovia.appdlg.utils.biometriclib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.lanvovia.appdlg.utils.FignerUtils.FingerPayCheckDialog;

/**
 * 指纹验证：Android 9及以上用系统的BiometricPrompt弹框，6.0到8.1用FingerprintManager加
 * FingerPayCheckDialog。设备能力（硬件、已录入指纹）都从FingerprintManager取。
 */
public class BiometricPromptManager {

    /**
     * onFailed can come several times in one check, because the sensor keeps listening after a
     * mismatch. On both paths the callbacks arrive on the main thread.
     */
    public interface OnBiometricIdentifyCallback {
        /** 点了"使用密码" */
        void onUsePassword();

        /** 验证通过 */
        void onSucceeded();

        /** 指纹不匹配，可以继续按压重试 */
        void onFailed();

        /** 验证出错（如多次失败被锁定），本次验证结束 */
        void onError(int code, String reason);

        /** 用户取消 */
        void onCancel();
    }

    private final Activity mActivity;
    /**
     * Stays null below API 23. This makes the capability checks false, and the dialog path that
     * needs it never runs there.
     */
    private FingerprintManager mFingerprintManager;
    /**
     * A new signal is made for each check because a cancelled CancellationSignal cannot be used
     * again.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Only set on the dialog path, and kept after it is closed; dismiss checks isShowing before
     * closing it.
     */
    private FingerPayCheckDialog mDialog;

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * 是否有指纹硬件
     */
    public boolean isHardwareDetected() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
    }

    /**
     * 是否已录入指纹
     */
    public boolean hasEnrolledFingerprints() {
        return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * 能否用指纹验证：有硬件且已录入指纹
     */
    public boolean isBiometricPromptEnable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * 开始验证，结果回调给callback。再次调用会先结束上一次验证。
     */
    public void authenticate(OnBiometricIdentifyCallback callback) {
        // Cancels the earlier check and closes its dialog first. That check's cancellation error
        // is then dropped by its own handler.
        dismiss();
        mCancellationSignal = new CancellationSignal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authenticateWithPrompt(callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticateWithDialog(callback);
        }
    }

    /**
     * 结束正在进行的验证并关闭弹框
     */
    public void dismiss() {
        // dismiss can run several times for one check (button, success, error), so the signal is
        // only cancelled once.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void authenticateWithPrompt(final OnBiometricIdentifyCallback callback) {
        // The handlers keep this local copy, so they act on their own check even after a later
        // authenticate replaces mCancellationSignal.
        final CancellationSignal signal = mCancellationSignal;
        BiometricPrompt prompt = new BiometricPrompt.Builder(mActivity)
                .setTitle("指纹验证")
                .setDescription("请按压指纹感应区验证指纹")
                .setNegativeButton("使用密码", mActivity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling here may bring a BIOMETRIC_ERROR_CANCELED error, which is
                        // dropped below, so the caller only sees onUsePassword.
                        signal.cancel();
                        callback.onUsePassword();
                    }
                })
                .build();
        prompt.authenticate(signal, mActivity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The user dismissed the prompt (for example with Back), which is reported as a
                // cancel, not as an error.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                    // BIOMETRIC_ERROR_CANCELED comes from our own dismiss() and is not reported.
                    callback.onError(errorCode, errString == null ? "" : errString.toString());
                }
            }
        });
    }

    private void authenticateWithDialog(final OnBiometricIdentifyCallback callback) {
        final CancellationSignal signal = mCancellationSignal;
        // A new dialog is made for each check; the previous one was already closed by dismiss in
        // authenticate.
        mDialog = new FingerPayCheckDialog(mActivity);
        mDialog.setOnButtonClickListener(new FingerPayCheckDialog.OnButtonClickListener() {
            @Override
            public void onUsePassword() {
                // The signal is cancelled before the callback, so the error that
                // FingerprintManager sends next is dropped by the isCanceled check.
                dismiss();
                callback.onUsePassword();
            }

            @Override
            public void onCancel() {
                dismiss();
                callback.onCancel();
            }
        });
        mDialog.show();
        // A null CryptoObject means the check only proves that an enrolled finger matched; no key
        // is unlocked. Flags are 0, and with a null handler the callbacks run on the main thread.
        mFingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The dialog is closed before the caller reacts to the success.
                dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // After a mismatch the sensor keeps listening, so the dialog stays open and only
                // its status text changes.
                mDialog.setStatus("指纹不匹配，请重试");
                callback.onFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help hints, such as the finger moving too fast, are only shown in the dialog and
                // are not passed to the callback.
                mDialog.setStatus(helpString == null ? "" : helpString.toString());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled()) {
                    // Ended by dismiss(), which the caller already knows about.
                    return;
                }
                // The sensor has stopped after an error, so the dialog is closed before the error
                // is reported.
                dismiss();
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }
        }, null);
    }
}
