/*
 * Reuses the crop screen with its own title and a 4:3 ratio, so a wide source gives at most an
 * 800x600 JPEG.
 */
package com.lanvovia.appdlg.user.activity;

/**
 * 证件照片裁剪：取正中4:3的一块
 */
public class IncCropLicenseIconActivity extends CropHeadIconActivity {

    @Override
    protected String cropTitle() {
        return "裁剪证件照片";
    }

    @Override
    protected float aspectRatio() {
        return 4f / 3f;
    }
}
