// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.OcrRequestParams): the picture to
// recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    public void setImageFile(File imageFile) {
    }
}
