/*
 * Wraps Baidu OCR business licence recognition behind a one-method listener that gets a string for
 * both outcomes.
 */
package com.lanvovia.appdlg.ocr;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.common.string.LogUtils;

import java.io.File;

/**
 * 百度OCR识别。识别成功时把返回的JSON原文交给ServiceListener；识别失败时交给它错误信息
 * （调用方把结果当JSON解析，解析不了就不预填，由用户手动填写）。调用前应已通过ORCManger取得token。
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    private RecognizeService() {
    }

    /**
     * 营业执照识别
     *
     * @param filePath 图片文件路径
     */
    public static void recBusinessLicense(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // getJsonRes gives the raw response JSON, passed on unparsed.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("营业执照识别失败：" + error.getMessage());
                // The error is logged and its message goes to the same onResult a successful
                // result uses.
                listener.onResult(error.getMessage());
            }
        });
    }
}
