/*
 * Full-screen camera screen that takes one photo, rotates and crops it for the two ID-card types,
 * saves it and returns its Uri as the activity result. onCreate reads an optional target Uri and a
 * camera type from the extras, and initView picks the mask and hint for that type. onResume
 * attaches the camera callback and asks for storage permissions, starting the preview only if they
 * are granted. onPictureTaken hands the JPEG bytes to a lazily created background thread, which
 * picks the output file and runs rotate-then-crop on an Rx io thread. The main thread then sets
 * the result, releases the camera and thread, and finishes.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.BitmapUtils;
import com.lanvovia.viewmodel.key.AppKey;
import com.google.android.cameraview.CameraView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    private CameraView mCameraView;
    private TextView tvCameraHint;

    private Handler mBackgroundHandler;

    private ImageView ivCameraBack, ivCamera, ivCameraRotate, ivCameraLight, ivCameraMask;

    /**
     * Cycled by the light button; index i pairs with FLASH_ICONS[i], and auto and on share the
     * same icon.
     */
    private static int[] FLASH_OPTIONS = {
            CameraView.FLASH_AUTO,
            CameraView.FLASH_OFF,
            CameraView.FLASH_ON,
    };

    private int[] FLASH_ICONS = {
            R.mipmap.icon_camera_light_on,
            R.mipmap.icon_camera_light_off,
            R.mipmap.icon_camera_light_on,
    };
    /**
     * Index into FLASH_OPTIONS, starting at 0.
     */
    private int mCurrentFlash;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Bundle bundle = getIntent().getExtras();
        // Optional: with no output Uri, the photo goes to a timestamped file under filePath.
        uri_save = (Uri) bundle.get("output");
        // The camera type extra must be present, because the cast unboxes it; it replaces the
        // field's default.
        cameraType = (int) bundle.get(AppKey.CameraViewType.CAMERA_TYPE);
        initView();
    }

    /**
     * Asks for external storage read and write, and passes the combined grant result to action.
     */
    private void requestPermissionCheck(Action1 action) {
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE)
                .subscribe(action);
    }

    private void initView() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llTitle);
        setToolBarGone(ll);
        ivCameraBack = (ImageView) findViewById(R.id.ivCameraBack);
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        ivCameraRotate = (ImageView) findViewById(R.id.ivCameraRotate);
        ivCameraLight = (ImageView) findViewById(R.id.ivCameraLight);
        ivCameraMask = (ImageView) findViewById(R.id.ivCameraMask);
        tvCameraHint = (TextView) findViewById(R.id.tvCameraHint);

        mCameraView = (CameraView) findViewById(R.id.camera);

        if (null != mCameraView) {
            mCameraView.addCallback(mCallback);
        }
        // Overridden by the switch below for the face, front and verso types; only other values
        // keep this mask.
        ivCameraMask.setImageResource(cameraType == AppKey.CameraViewType.CAMERA_IDENTITY_FRONT ? R.mipmap.icon_camera_mask :
                R.mipmap.icon_camera_mask_face);
        // Face shots hide the hint; the two ID-card types show a side-specific hint and share one
        // card mask.
        switch (cameraType) {
            case AppKey.CameraViewType.CAMERA_FACE:
                tvCameraHint.setVisibility(View.GONE);
                ivCameraMask.setImageResource(R.mipmap.icon_camera_mask_face);
                break;
            case AppKey.CameraViewType.CAMERA_IDENTITY_FRONT:
                tvCameraHint.setVisibility(View.VISIBLE);
                tvCameraHint.setText(R.string.camera_identity_front);
                ivCameraMask.setImageResource(R.drawable.icon_camera_masknew1);
                break;
            case AppKey.CameraViewType.CAMERA_IDENTITY_VERSO:
                tvCameraHint.setVisibility(View.VISIBLE);
                tvCameraHint.setText(R.string.camera_identity_verso);
                ivCameraMask.setImageResource(R.drawable.icon_camera_masknew1);
                break;
        }
        ivCameraBack.setOnClickListener(this);
        ivCameraRotate.setOnClickListener(this);
        ivCameraLight.setOnClickListener(this);

        // The light icon starts from the view's current flash mode, not from mCurrentFlash.
        switch (mCameraView.getFlash()) {
            case CameraView.FLASH_OFF:
                ivCameraLight.setImageResource(R.mipmap.icon_camera_light_off);
                break;
            case CameraView.FLASH_ON:
                ivCameraLight.setImageResource(R.mipmap.icon_camera_light_on);
                break;
            case CameraView.FLASH_AUTO:
                ivCameraLight.setImageResource(R.mipmap.icon_camera_light_on);
                break;
        }
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    mCameraView.takePicture();
                }
            }
        });
        // Default output directory, created on demand in onPictureTaken if it is missing.
        filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCameraBack) {
            finish();
        }
        if (id == R.id.ivCameraRotate) {
            if (mCameraView != null) {
                int facing = mCameraView.getFacing();
                mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                        CameraView.FACING_BACK : CameraView.FACING_FRONT);
            }
        }
        if (id == R.id.ivCameraLight) {
            if (mCameraView != null) {
                // Wraps around the three modes: 0 (auto) → 1 (off) → 2 (on) → 0.
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                ivCameraLight.setImageResource(FLASH_ICONS[mCurrentFlash]);
                mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
            }
        }
    }

    private File save_file;

    /**
     * Creates one HandlerThread on first use and reuses it until onNext or onDestroy quits its
     * looper and clears the field; after that, the next call starts a fresh thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * Attached in onResume and detached in onPause and after a capture, so pictures are handled
     * only while the screen is in front.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            cameraView.stop();
            super.onCameraClosed(cameraView);
        }

        // Shared by rotateImg and CropPic: rotateImg sets file to the written image and CropPic
        // reads it, so the two must run in that order.
        private Bitmap bitmap;
        private File file;

        @Override
        public void onPictureTaken(final CameraView cameraView, final byte[] data) {
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A caller-supplied Uri is written through its path; otherwise a new name is
                    // built from the current time in milliseconds.
                    if (uri_save != null) {
                        save_file = new File(uri_save.getPath());
                    } else {
                        // In this branch file briefly holds the directory; rotateImg replaces it
                        // with the image file.
                        file = new File(filePath);
                        if (!file.exists())
                            file.mkdirs();
                        String fileName = System.currentTimeMillis() + ".jpg";
                        save_file = new File(filePath, fileName);
                    }
                    dialog = DialogUtils.loadingProgressDialog(mContext);

                    // Decoding, rotating and cropping run on the io scheduler, and results are
                    // delivered on the main thread.
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            rotateImg(data);
                            CropPic();
                            // Emits the rotated or cropped file for types 1 and 2, and the saved
                            // file for type 0. onNext sets a result only when this value is
                            // non-null.
                            subscriber.onNext(file);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onCompleted() {
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    finish();
                                }

                                @Override
                                public void onNext(Object file) {
                                    // The result Uri is the caller's own Uri when one was given,
                                    // otherwise a file Uri for save_file.
                                    if (file != null) {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent.setData(uri_save != null ? uri_save : Uri.fromFile(save_file)));
                                    }
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // The callback is detached and the camera stopped so no
                                    // further picture callbacks arrive before the activity
                                    // finishes.
                                    cameraView.removeCallback(mCallback);
                                    cameraView.stop();
                                    if (mBackgroundHandler != null) {
                                        // quitSafely, on API 18 and up, lets messages already due
                                        // run first; older devices fall back to quit, which drops
                                        // pending ones.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            mBackgroundHandler.getLooper().quitSafely();
                                        } else {
                                            mBackgroundHandler.getLooper().quit();
                                        }
                                        mBackgroundHandler = null;
                                    }
                                    finish();
                                }
                            });
                }

                private void rotateImg(byte[] data) {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // A bounds-only decode reads width and height without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int[] size = new int[]{options.outWidth, options.outHeight};
                    if (size.length == 2) {
                        if (cameraType == AppKey.CameraViewType.CAMERA_IDENTITY_FRONT || cameraType == AppKey.CameraViewType.CAMERA_IDENTITY_VERSO) {
                            int rotate = 0;
                            // A landscape-shaped frame (wider than tall) is turned 90° so card
                            // photos come out portrait. Rotation happens only for the two ID-card
                            // types.
                            if (size[0] > size[1]) {
                                // 横屏拍摄
                                rotate = 90;
                            } else {
                                // 竖屏拍摄
                                rotate = 0;
                            }
                            // For ID types the bytes are re-encoded with the chosen rotation at
                            // quality 80 into save_file's path, and file becomes the file
                            // returned.
                            file = BitmapUtils.rotateImage(data, save_file.getPath(), rotate, 80);
                        } else {
                            // Other types write the camera's JPEG bytes unchanged; a write failure
                            // is rethrown unchecked and ends up in the Rx onError, which finishes
                            // the screen.
                            try {
                                FileOutputStream os = new FileOutputStream(save_file);
                                try {
                                    os.write(data);
                                } finally {
                                    os.close();
                                }
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            file = save_file;
                        }
                    }
                }

                private void CropPic() {
                    // Reads the dimensions of the file rotateImg just wrote, so width and height
                    // are after rotation.
                    int[] imageWidthHeight = BitmapUtils.getImageWidthHeight(file.getAbsolutePath());
                    if (imageWidthHeight.length == 2) {
                        if (cameraType == AppKey.CameraViewType.CAMERA_IDENTITY_FRONT || cameraType == AppKey.CameraViewType.CAMERA_IDENTITY_VERSO) {
                            bitmap = BitmapUtils.decodeBitmapFromFile(file);
                            // Keeps a band starting 1/16 of the width in from the left, 14/16
                            // wide, from 2/10 down the height, 9/20 tall; for a 1600×1000 image
                            // that is x=100, y=200, width 1400, height 450. Each fraction divides
                            // before it multiplies, so integer rounding happens first.
                            Bitmap cropped = Bitmap.createBitmap(bitmap,
                                    imageWidthHeight[0] / 16,
                                    imageWidthHeight[1] / 10 * 2,
                                    imageWidthHeight[0] / 16 * 14,
                                    imageWidthHeight[1] / 20 * 9);
                            // Both bitmaps are recycled once they are no longer needed, so
                            // full-size frames are not kept in memory.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            // Overwrites save_file with the cropped image at quality 80.
                            file = BitmapUtils.bitmap2File(save_file.getPath(), 80, cropped);
                            if (cropped != null && !cropped.isRecycled()) {
                                cropped.recycle();
                            }
                        }
                    }
                }
            });

        }
    };
    /**
     * 自定义UI的图片路径
     */
    private String filePath;
    private Uri uri_save;
    /**
     * Default only; onCreate overwrites it from the extras.
     */
    private int cameraType = AppKey.CameraViewType.CAMERA_IDENTITY_FRONT;
    /**
     * Result of the storage permission request: denial closes the screen, and a grant starts the
     * preview.
     */
    Action1<Boolean> action = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if (!aBoolean) {
                finish();
            } else {
                mCameraView.start();
            }
        }
    };

    /**
     * Bounds-only decode of a file on disk, returning {width, height}.
     */
    public int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause detaches the callback; attach it again exactly once.
        mCameraView.removeCallback(mCallback);
        mCameraView.addCallback(mCallback);
        // Runs on every resume, so the preview restarts after each pause once permissions are
        // confirmed.
        requestPermissionCheck(action);
    }

    @Override
    protected void onPause() {
        // Stops the preview and detaches the callback before the base pause.
        mCameraView.stop();
        mCameraView.removeCallback(mCallback);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up whatever onNext has not: the loading dialog if it is still showing and the
        // background looper if it still exists.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }
}
