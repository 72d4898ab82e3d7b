// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR): recognition runs on Baidu's OCR server,
// which can't be had. Asking for an access token is answered with a token (valid for 30 days), so
// the screens that need one open; a recognition request is answered with an OCRError, so the form
// stays open for manual input. Answers arrive later on the main thread, as the SDK's do.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.util.UUID;

public class OCR {
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private static final OCR instance = new OCR();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR() {
    }

    public static OCR getInstance() {
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        answerToken(listener);
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        answerToken(listener);
    }

    public void recognizeBusinessLicense(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError("the OCR service can't be reached"));
            }
        });
    }

    private void answerToken(final OnResultListener<AccessToken> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null || accessToken.hasExpired()) {
                    accessToken = new AccessToken(UUID.randomUUID().toString(),
                            System.currentTimeMillis() + TOKEN_LIFETIME_MS);
                }
                listener.onResult(accessToken);
            }
        });
    }
}
