/*
 * Names one fixed file in the app's internal files directory for the OCR image, so each capture
 * replaces the last.
 */
package com.lanvovia.appdlg.ocr;

import android.content.Context;

import java.io.File;

/**
 * 识别用图片的保存位置
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 拍照/选图后给OCR识别的图片文件，固定为应用私有目录下的pic.jpg，每次覆盖
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
