package com.common.utils;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Intents for the head-image flow; the picked picture comes back as a content URI in
 * onActivityResult and goes to PicHelper.getPath.
 */
public class CropImage {

    /**
     * Opens the gallery to pick one image.
     */
    public static Intent getImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
