// Stand-in for the Baidu OCR SDK's camera screen (com.baidu.ocr.ui.camera.CameraActivity): it
// takes the picture to recognise and writes it to the file named by KEY_OUTPUT_FILE_PATH. The
// device camera gives no frames here, so the picture comes from elsewhere: the image file named
// by the system property "ocr.camera.image" if set; otherwise, when the caller asks for the album
// (extra "isform" = "xiangce"), an image picked from the gallery. The screen then finishes with
// RESULT_OK, or with RESULT_CANCELED when there is no picture.
// The integrator registers this activity in the manifest.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String handed = System.getProperty("ocr.camera.image");
        if (handed != null && !handed.isEmpty()) {
            try {
                copy(new FileInputStream(handed));
                done(RESULT_OK);
            } catch (IOException e) {
                done(RESULT_CANCELED);
            }
        } else if ("xiangce".equals(getIntent().getStringExtra("isform"))) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_CODE_PICK_IMAGE);
        } else {
            done(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            done(RESULT_CANCELED);
            return;
        }
        try {
            copy(getContentResolver().openInputStream(uri));
            done(RESULT_OK);
        } catch (IOException e) {
            done(RESULT_CANCELED);
        }
    }

    private void copy(InputStream in) throws IOException {
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }

    private void done(int resultCode) {
        Intent result = new Intent();
        result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(resultCode, result);
        finish();
    }
}
