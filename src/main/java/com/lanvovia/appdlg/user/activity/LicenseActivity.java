/*
 * Runs a business-licence capture flow. The user picks the camera or the album from a popup, and
 * the image is written to FileUtil's save file. It is then compressed with Luban off the main
 * thread, sent to RecognizeService for business-licence recognition, shown as a preview and
 * uploaded through UploadPicUtils. uploadSuccess stores the returned URL and opens
 * VerificationInfoActivity with that URL and the parsed LicenseBean, then closes this screen;
 * uploadError restores the upload area. The OCR token state read in initView decides whether the
 * camera screen may be opened at all.
 */
package com.lanvovia.appdlg.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.ocr.FileUtil;
import com.lanvovia.appdlg.ocr.ORCManger;
import com.lanvovia.appdlg.ocr.RecognizeService;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.data.user.model.LicenseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/*
资质认证
 */

public class LicenseActivity extends BaseActivity implements View.OnClickListener, UploadPicUtils.UploadPicCallBack {

    private RelativeLayout rela_upload;

    private ImageView img_upload;
    private ImageView img_logo;
    private Button btn_next;

    private UploadPicUtils uploadPicUtils;

    /**
     * Shared by both the camera and the album launches, so onActivityResult handles the two the
     * same way.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    /**
     * Read once from ORCManger while the views are set up. Both popup actions refuse to open the
     * camera screen while it is false.
     */
    private boolean hasGotToken = false;
    String path;
    private AlertDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        getToolBarHelper().setToolbarTitle("资质认证");

        initView();
        initListener();
    }

    private void initView() {
        if (uploadPicUtils == null) {
            // Built once, with this activity as the callback, so upload results arrive in
            // uploadSuccess or uploadError.
            uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.LICENSE.toString(), false, this);
        }

        rela_upload = (RelativeLayout) findViewById(R.id.rela_upload);
        img_upload = (ImageView) findViewById(R.id.img_upload);
        img_logo = (ImageView) findViewById(R.id.img_logo);

        btn_next = (Button) findViewById(R.id.btn_next);

        alertDialog = new AlertDialog.Builder(this);

        // Token state is taken here and not refreshed by this class afterwards.
        hasGotToken = ORCManger.getInstance().checkTokenStatus(this);
    }

    private void initListener() {
        rela_upload.setOnClickListener(this);
        img_upload.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_upload:
            case R.id.img_upload:
                choosePhoto();
                break;

            case R.id.btn_next:
                // img_url is set only in uploadSuccess, so until an upload has finished the button
                // just asks for the licence.
                if (TextUtils.isEmpty(img_url)) {
                    ToastUtils.showLong(mContext, "请上传营业执照");
                } else {
                    Intent intent = new Intent(LicenseActivity.this, VerificationInfoActivity.class);
                    intent.putExtra("isform", "LicenseActivity");
                    intent.putExtra("url", img_url);
                    intent.putExtra("licenseWordsBean", licenseWordsBean);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. When it is granted, the OCR access token is
        // requested again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 重新获取token
            ORCManger.getInstance().initAccessToken(mContext);
        } else {
            Toast.makeText(getApplicationContext(), "需要android.permission.READ_PHONE_STATE",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Filled from the recognition JSON in compressPic and forwarded to VerificationInfoActivity.
     */
    LicenseBean licenseWordsBean;
    String img_url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照或选图返回后，压缩并识别营业执照
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // The image is read from the fixed save file that was passed to CameraActivity as
            // outputFilePath, not from the returned Intent.
            compressPic(FileUtil.getSaveFile(mContext).getAbsolutePath());
        }
    }

    /**
     * Holds at most one path and is cleared before each upload, so only the latest image is sent.
     */
    List<String> upload_paths = new ArrayList<>();

    /**
     * 图片压缩
     *
     * @param imagePath 原始图片的路径
     */
    private void compressPic(String imagePath) {
        // Compression runs on an io thread and results are observed on the main thread, so the
        // recognition call and the view updates below happen on the UI thread. An error ends the
        // stream empty and null files are filtered out, so a failed compression simply does
        // nothing.
        Observable.just(imagePath)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        try {
                            // ignoreBy(1024) makes Luban leave images below 1024 KB uncompressed.
                            // Any exception is printed and turned into null.
                            return Luban.with(mContext).ignoreBy(1024).load(path).get(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .onErrorResumeNext(Observable.empty())// 防止程序闪退，如果压缩过程有错跳过当前文件
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // A null here means compression threw. Dropping it keeps the later
                        // file.getAbsolutePath call from failing.
                        if (file != null) {        //判断file是否为null，防止异常路径的file引发程序崩溃
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(final File file) {

                        // Recognition runs on the compressed file, not on the original capture.
                        RecognizeService.recBusinessLicense(
                                file.getAbsolutePath(),
                                new RecognizeService.ServiceListener() {
                                    @Override
                                    public void onResult(String result) {
                                        LogUtils.i("result=" + result);
                                        // Parsed before the upload starts, so the bean is ready
                                        // when uploadSuccess forwards it.
                                        licenseWordsBean = JSONObject.parseObject(result, LicenseBean.class);
                                        // Hides the upload prompt and shows a preview decoded from
                                        // the compressed file.
                                        rela_upload.setVisibility(View.GONE);
                                        img_logo.setVisibility(View.VISIBLE);
                                        path = file.getAbsolutePath();
                                        Bitmap bm = BitmapFactory.decodeFile(path);
                                        img_logo.setImageBitmap(bm);
                                        upload_paths.clear();
                                        upload_paths.add(path);
                                        if (upload_paths != null && upload_paths.size() > 0) {
                                            // Upload results come back through uploadSuccess or
                                            // uploadError.
                                            uploadPicUtils.uploadPics(upload_paths);
                                        }
                                    }
                                });
                    }
                });

    }

    private void infoPopText(final String result) {
        alertText("", result);
    }

    private void alertText(final String title, final String message) {
        // Posted to the UI thread so it can be called from any thread. The builder is reused, so
        // each call shows a new dialog with the latest title and message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    @Override
    public void uploadSuccess(List<String> path) {
        // A null or empty list does nothing. Otherwise only the first returned URL is used, and it
        // is also cached under "user_zhizhao" before moving on.
        if (path != null && path.size() > 0) {
            img_url = path.get(0);
            mACache.put("user_zhizhao", path.get(0));
            Intent intent = new Intent(LicenseActivity.this, VerificationInfoActivity.class);
            intent.putExtra("isform", "LicenseActivity");
            intent.putExtra("url", img_url);
            intent.putExtra("licenseWordsBean", licenseWordsBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void uploadError(String msg) {
        ToastUtils.showLong(mContext, "上传失败请重试");
        // Brings back the upload area and hides the preview so the user can pick another image.
        rela_upload.setVisibility(View.VISIBLE);
        img_logo.setVisibility(View.GONE);
    }

    private void choosePhoto() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_pop_licensechose_phote, null);

        TextView take = (TextView) contentView.findViewById(R.id.take);
        TextView local = (TextView) contentView.findViewById(R.id.local);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
        //显示PopupWindow
        View rootview = LayoutInflater.from(this).inflate(R.layout.main, null);
        // A full-screen, focusable popup anchored at the bottom. Each option dismisses it after
        // acting.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasGotToken) {
                    ToastUtils.showLong(mContext, "请检查你的配置");
                } else {
                    Intent intent = new Intent(LicenseActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    // This extra is the only difference from the camera option; both use the same
                    // output path and request code.
                    intent.putExtra("isform", "xiangce");
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                }
                window.dismiss();
            }
        });

        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasGotToken) {
                    ToastUtils.showLong(mContext, "请检查你的配置");
                } else {
                    Intent intent = new Intent(LicenseActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                }
                window.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and starts nothing.
                window.dismiss();
            }
        });
    }

}
