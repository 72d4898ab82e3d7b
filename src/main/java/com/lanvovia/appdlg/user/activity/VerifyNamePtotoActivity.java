/*
 * Shows a camera preview tied to the activity lifecycle: the callback is registered in onCreate
 * and removed in onDestroy, and the preview starts in onResume and stops in onPause. The take
 * button calls takePicture. The callback writes the received bytes unchanged into a timestamped
 * JPEG under a "photo" folder of the cache directory, then returns its absolute path as "filepath"
 * with RESULT_OK. If writing fails it shows a toast and the screen stays open. Cancel finishes
 * without a result.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄证件/人像照片：相机预览加拍照按钮，拍下的jpg存到缓存目录，以"filepath"带回调用页（结果RESULT_OK）。
 * 调用页在打开前已申请相机权限。
 */
public class VerifyNamePtotoActivity extends BaseActivity implements View.OnClickListener {

    private CameraView mCameraView;
    private ImageView mIvTake;
    private TextView mTvCancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_name_ptoto);
        getToolBarHelper().setToolbarTitle("拍摄照片");
        mCameraView = (CameraView) findViewById(R.id.camera_verify_name);
        mIvTake = (ImageView) findViewById(R.id.iv_verify_name_take);
        mTvCancel = (TextView) findViewById(R.id.tv_verify_name_cancel);
        mIvTake.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Field initializers run before onCreate, so mCallback is already set here.
        mCameraView.addCallback(mCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        // Stops the camera before the base class pauses, so the device is released as soon as the
        // screen leaves the foreground.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback before the base class tears down, so no late picture reaches a
        // finished activity.
        mCameraView.removeCallback(mCallback);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_verify_name_take) {
            mCameraView.takePicture();
        } else if (v.getId() == R.id.tv_verify_name_cancel) {
            finish();
        }
    }

    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            // The picture bytes are written as received, with no decode or scaling.
            File file = new File(new File(dir, "photo"), "IMG" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort(mContext, "照片保存失败");
                // The finally block still closes the stream before this return takes effect.
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a complete write, so the returned path always names a written
            // file.
            Intent intent = new Intent();
            intent.putExtra("filepath", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
