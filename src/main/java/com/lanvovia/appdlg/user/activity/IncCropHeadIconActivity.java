/*
 * Reuses the crop screen with its square default ratio, changing only the toolbar title.
 */
package com.lanvovia.appdlg.user.activity;

/**
 * 企业Logo裁剪：与头像裁剪相同，取正中的正方形
 */
public class IncCropHeadIconActivity extends CropHeadIconActivity {

    @Override
    protected String cropTitle() {
        return "裁剪企业Logo";
    }
}
