/*
 * Decodes the image file passed as "path" at a reduced size, shows it, and on confirm cuts the
 * largest centred rectangle with the ratio from aspectRatio(). If that rectangle is wider than 800
 * pixels it is scaled down to 800 wide, then written as a JPEG at quality 90 into a "crop" folder
 * of the cache directory, and its file Uri is returned with RESULT_OK. The field source is set
 * once in onCreate and read later by crop. Subclasses change only cropTitle and aspectRatio. If
 * decoding fails, the screen toasts and finishes without a result.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示"path"指向的图片，点"确定"取图片正中按比例（头像为正方形）的一块，缩到不超过
 * 800像素宽存成jpg，以文件Uri作为结果data返回；"取消"不返回结果。
 */
public class CropHeadIconActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound on the output width; decode lets each side reach twice this value before
     * sampling down.
     */
    private static final int MAX_SIZE = 800;

    private ImageView mIvCrop;
    private TextView mTvCancel;
    private TextView mTvOk;
    /**
     * Decoded image; onCreate finishes the activity when it is null, so crop can read it without a
     * check.
     */
    private Bitmap source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_head_icon);
        getToolBarHelper().setToolbarTitle(cropTitle());
        mIvCrop = (ImageView) findViewById(R.id.iv_crop_image);
        mTvCancel = (TextView) findViewById(R.id.tv_crop_cancel);
        mTvOk = (TextView) findViewById(R.id.tv_crop_ok);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        String path = getIntent().getStringExtra("path");
        // A missing extra leaves source null and takes the same failure path as an unreadable
        // file.
        if (path != null) {
            source = decode(path);
        }
        if (source == null) {
            ToastUtils.showShort(mContext, "图片读取失败");
            finish();
            return;
        }
        mIvCrop.setImageBitmap(source);
    }

    /**
     * 标题栏文字
     */
    protected String cropTitle() {
        return "裁剪头像";
    }

    /**
     * 裁剪框的宽高比（宽/高）
     */
    protected float aspectRatio() {
        return 1f;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_crop_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_crop_ok) {
            File file = crop();
            // crop returns null only when opening or writing the file throws, and the screen stays
            // open so the user can tap again.
            if (file == null) {
                ToastUtils.showShort(mContext, "图片保存失败");
                return;
            }
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 按比例读进来，长边不超过MAX_SIZE的两倍
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until both sides fit within 1600; for example 4000x3000 tries 1
        // (4000), then 2 (2000), then stops at 4 (1000x750).
        while (options.outWidth / sample > MAX_SIZE * 2 || options.outHeight / sample > MAX_SIZE * 2) {
            sample *= 2;
        }
        // The same options object is reused, so the flag must be reset or the second call would
        // again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private File crop() {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Starts from the full width and derives the height; for a square on 1600x1200, 1600 is
        // too tall, so the crop becomes 1200x1200.
        int cropHeight = Math.round(width / aspectRatio());
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * aspectRatio());
        }
        // Halving the leftover space centres the crop; in the 1600x1200 example x starts at 200
        // and y at 0.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (cropWidth > MAX_SIZE) {
            // The height comes from the ratio rather than the source, so 4:3 yields 800x600 and a
            // square yields 800x800.
            cropped = Bitmap.createScaledBitmap(cropped, MAX_SIZE, Math.round(MAX_SIZE / aspectRatio()), true);
        }
        // The external cache is used when available, otherwise internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A timestamp name gives each crop its own file.
        File file = new File(new File(dir, "crop"), "CROP" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
