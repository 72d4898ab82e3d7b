/*
 * Eager singleton that requests a Baidu OCR access token asynchronously and records success in
 * hasGotToken. checkTokenStatus reports that flag and shows a toast when the flag is false. Call
 * one of the init methods first, since the flag stays false until a success callback runs.
 */
package com.lanvovia.appdlg.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.common.string.LogUtils;
import com.lanvovia.appdlg.utils.ToastUtils;

public class ORCManger {

    /**
     * Only the ak/sk error path resets this to false, so a failed initAccessToken after an earlier
     * success leaves it true.
     */
    private boolean hasGotToken = false;

    private ORCManger() {
    }

    private final static ORCManger instance = new ORCManger();

    public static ORCManger getInstance() {
        return instance;
    }

    public void initAccessToken(Context context) {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The token string is discarded; only the flag records that the request succeeded.
                accessToken.getAccessToken();
                hasGotToken = true;
                LogUtils.i("hasGotToken==ture");
            }
            @Override
            public void onError(OCRError error) {
                // 处理获取失败的情况
                error.printStackTrace();
                LogUtils.i("hasGotToken==false"+error.getMessage().toString());

            }
        },context);
    }

    /**
     * 用明文ak，sk初始化
     */
    public void initAccessTokenWithAkSk(Context context, String ak, String sk) {
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
                LogUtils.i("hasGotToken==ture");
            }

            @Override
            public void onError(OCRError error) {
                // 处理获取失败的情况
                error.printStackTrace();
                hasGotToken = false;
                LogUtils.i("hasGotToken==false"+error.getMessage().toString());

            }
        },context,ak,sk);

    }
    /**
     * 检查token状态
     */
    public boolean checkTokenStatus(Context context) {
        // The toast appears on every call made while no token has been obtained, and the flag is
        // returned in both cases.
        if (!hasGotToken) {
            ToastUtils.showLong(context, "token还未成功获取");
            LogUtils.i("aaaaaaaaa");
        }
        return hasGotToken;
    }
}
