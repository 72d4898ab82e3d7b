/*
 * Lets a user photograph or pick a business licence image, compresses it, runs OCR on it to
 * prefill five company fields, uploads the image, and then submits the fields together with the
 * uploaded image URL. Control runs from choosePhoto to the camera screen, then onActivityResult,
 * compressPic and the recognition callback, which calls setData and uploadPicUtils.uploadPics;
 * uploadSuccess then sets img_url. One shared loading dialog is shown before the compress and
 * submit steps and is dismissed by the recognition, upload and result callbacks. When opened with
 * the extra isForm equal to login, back is hidden and blocked, and a skip action leads to
 * EnterpriseInfoActivity.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.ocr.FileUtil;
import com.lanvovia.appdlg.ocr.ORCManger;
import com.lanvovia.appdlg.ocr.RecognizeService;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.data.user.model.LicenceResultBean;
import com.lanvovia.data.user.model.LicenseBean;
import com.lanvovia.data.user.model.LicenseWordsBean;
import com.lanvovia.viewmodel.user.UploadBusinessLicensePyViewModel;
import com.lanvovia.viewmodel.user.presenter.LicenseVertifiactResultPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Acts as its own click listener, as the upload callback for UploadPicUtils (uploadSuccess and
 * uploadError), and as the presenter whose getResultSucess receives the submit result.
 */
public class LicenseVerificationActivity extends BaseActivity implements View.OnClickListener, UploadPicUtils.UploadPicCallBack, LicenseVertifiactResultPresenter {
    private RelativeLayout rela_upload;
    private ImageView img_upload;
    private ImageView img_logo;
    private ContainsEmojiEditText compay_name;
    private ContainsEmojiEditText faren_name;
    private ContainsEmojiEditText daima_code;

    private TextView mTvHint1;
    private ContainsEmojiEditText register_addr;
    private ContainsEmojiEditText yingye_deadline;
    private Button btn_next;
    private AlertDialog.Builder alertDialog;
    /**
     * Set once in initView from the OCR token check; while false, both photo options only show a
     * toast instead of opening the camera.
     */
    private boolean hasGotToken = false;
    /**
     * URL of the uploaded licence image, set only in uploadSuccess; btn_next refuses to submit
     * while it is empty.
     */
    String img_url;
    private String Companyname;
    private String farenName;
    private String daimaCode;
    private String addr;
    private String youxiaoqi;
    private UploadBusinessLicensePyViewModel uploadBusinessLicensePyViewModel;

    /**
     * OCR result parsed in the recognition callback and read by setData; if parsing throws, it
     * keeps its previous value, which starts as null.
     */
    LicenseBean licenseWordsBean;
    /**
     * Holds at most the one compressed file path to upload, because it is cleared before each add.
     */
    List<String> upload_paths = new ArrayList<>();

    /**
     * Ties the camera screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;

    String path;
    private UploadPicUtils uploadPicUtils;
    private TextView mTvAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_verification);

        getToolBarHelper().setToolbarTitle("资质认证");
        initView();
        initListener();
    }

    private void initView() {
        // Records in the cache and in the inherited isLicense flag that the licence screen was
        // entered.
        mACache.put("IS_LICENSE",true);
        isLicense = true;
        // Built once per activity with the LICENSE upload type, and with this activity as the
        // receiver of uploadSuccess and uploadError.
        if (uploadPicUtils == null) {
            uploadPicUtils = new UploadPicUtils(mContext,UploadPicUtils.uploadType.LICENSE.toString(),false,this);
        }
        // Only an isForm extra equal to login changes the toolbar; the skip action passes the key
        // isfrom, spelled differently from the isForm key read here.
        if (getIntent().getExtras() !=null){
            String isForm = getIntent().getExtras().getString("isForm");
            if (isForm!=null && isForm.equals("login")){
                getToolBarHelper().getToolbarBack().setVisibility(View.GONE);
                mToolBarHelper.setToolbarRightTextVisibility(View.VISIBLE);
                getToolBarHelper().setToolbarTextRight("跳过");
                getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The skip action does not finish this activity, unlike getResultSucess.
                        Intent intent = new Intent(LicenseVerificationActivity.this,EnterpriseInfoActivity.class);
                        intent.putExtra("isfrom","login");
                        startActivity(intent);
                    }
                });
            }
        }

        rela_upload = (RelativeLayout) findViewById(R.id.rela_upload);
        img_upload = (ImageView) findViewById(R.id.img_upload);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        compay_name = (ContainsEmojiEditText) findViewById(R.id.compay_name);
        faren_name = (ContainsEmojiEditText) findViewById(R.id.faren_name);
        daima_code = (ContainsEmojiEditText) findViewById(R.id.daima_code);
        register_addr = (ContainsEmojiEditText) findViewById(R.id.register_addr);
        yingye_deadline = (ContainsEmojiEditText) findViewById(R.id.yingye_deadline);
        btn_next = (Button) findViewById(R.id.btn_next);
        alertDialog = new AlertDialog.Builder(this);

        // Read only here, so the photo options depend on the token state at creation time.
        hasGotToken = ORCManger.getInstance().checkTokenStatus(this);

        mTvAgain = (TextView) findViewById(R.id.tv_again);
        mTvHint1 = (TextView) findViewById(R.id.tv_hint1);
    }


    private void initListener() {
        rela_upload.setOnClickListener(this);
        img_upload.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the upload area and its image open the picker; tv_again also opens it but first
        // clears all five fields so OCR text from the old image is not kept.
        if (id == R.id.rela_upload || id == R.id.img_upload) {
            choosePhoto();
        } else if (id == R.id.btn_next) {
            // img_url only becomes non-empty after an upload succeeds, so this also blocks
            // submitting while an upload is still running.
            if (TextUtils.isEmpty(img_url)){
                ToastUtils.showLong(mContext, "请上传营业执照");
                return;
            }
            submit();
        } else if (id == R.id.tv_again) {
            choosePhoto();
            compay_name.setText("");
            faren_name.setText("");
            daima_code.setText("");
            register_addr.setText("");
            yingye_deadline.setText("");
        }
    }

    /**
     * Checks company name, legal person, credit code and address in that order; the first empty
     * one shows its toast and stops. The validity period is not checked and may be sent empty. The
     * view model is created lazily and reused on later submits.
     */
    private void submit() {
        Companyname = compay_name.getText().toString().trim();
        farenName = faren_name.getText().toString().trim();
        daimaCode = daima_code.getText().toString().trim();

        addr = register_addr.getText().toString().trim();
        youxiaoqi = yingye_deadline.getText().toString().trim();

        if (TextUtils.isEmpty(Companyname)) {
            ToastUtils.showLong(mContext, "请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(farenName)) {
            ToastUtils.showLong(mContext, "请输入法人代表姓名");
            return;
        }
        if (TextUtils.isEmpty(daimaCode)) {
            ToastUtils.showLong(mContext, "请输入信用代码");
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            ToastUtils.showLong(mContext, "请输入注册地址");
            return;
        }

        if (uploadBusinessLicensePyViewModel == null) {
            uploadBusinessLicensePyViewModel = new UploadBusinessLicensePyViewModel(mContext, this, this);
        }
        uploadBusinessLicensePyViewModel.uploadBusinessLicense(img_url, Companyname, farenName, daimaCode, addr, youxiaoqi, "", "");

        // The dialog is shown after the request is started; getResultSucess dismisses it.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ORCManger.getInstance().initAccessToken(mContext);
        } else {
            Toast.makeText(getApplicationContext(), "需要android.permission.READ_PHONE_STATE", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for the licence request with RESULT_OK. The image is read from
        // FileUtil.getSaveFile, the same path given to the camera screen as its output file, not
        // from the returned Intent.
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // The dialog stays up through compression and recognition until the recognition
            // callback dismisses it.
            dialog = DialogUtils.showLoadingDialog(mContext);
            dialog.show();

            compressPic(FileUtil.getSaveFile(mContext).getAbsolutePath());
        }
    }

    /**
     * Compresses on the io scheduler and delivers on the main thread, so the recognition call and
     * the UI updates in its callback start from the main thread. A compression exception returns
     * null, which the filter drops, and any stream error is replaced by an empty stream; in both
     * cases nothing after the filter runs.
     */
    private void compressPic(final String picPath) {

        rx.Observable.just(picPath)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String filepath) {
                        try {
                            // Luban leaves images of 1024 KB or less uncompressed. picPath is used
                            // here instead of the filepath argument, and the two hold the same
                            // value.
                            return Luban.with(mContext).ignoreBy(1024).load(picPath).get(picPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .onErrorResumeNext(rx.Observable.<File>empty())
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null;
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(final File file) {
                        // The compressed file goes to OCR; the callback parses the result, fills
                        // the fields, shows the preview, and then uploads the same file.
                        RecognizeService.recBusinessLicense(file.getAbsolutePath(),
                                new RecognizeService.ServiceListener() {
                                    @Override
                                    public void onResult(String result) {
                                        LogUtils.i("result=" + result);
                                        try {
                                            // fastjson maps the OCR JSON onto LicenseBean. On a
                                            // parse exception the dialog is dismissed, but the
                                            // steps below still run with the previous
                                            // licenseWordsBean.
                                            licenseWordsBean = JSONObject.parseObject(result, LicenseBean.class);
                                        } catch (Exception e) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                        // The fields are filled before the upload starts, so the
                                        // user can edit them while the image uploads.
                                        setData();
                                        rela_upload.setVisibility(View.GONE);
                                        img_logo.setVisibility(View.VISIBLE);

                                        // The preview is decoded from the compressed file, which
                                        // is also the file that gets uploaded.
                                        path = file.getAbsolutePath();
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        img_logo.setImageBitmap(bitmap);

                                        mTvHint1.setVisibility(View.GONE);
                                        mTvAgain.setVisibility(View.VISIBLE);
                                        // Clearing first keeps only the newest image, so a retake
                                        // after tv_again uploads one file instead of a growing
                                        // list.
                                        upload_paths.clear();
                                        upload_paths.add(path);

                                        if (null != upload_paths && null != upload_paths && upload_paths.size() > 0) {
                                            // The upload result arrives in uploadSuccess or
                                            // uploadError.
                                            uploadPicUtils.uploadPics(upload_paths);
                                        }
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Each of the five fields is overwritten only when its OCR words are non-empty and not the
     * literal 无; otherwise the field keeps its current text. Nothing changes when the bean or its
     * words_result is null.
     */
    private void setData() {
        if (licenseWordsBean != null) {
            LicenseWordsBean words_result = licenseWordsBean.getWords_result();
            if (words_result != null) {
                if (!words_result.get单位名称().getWords().equals("无") && !TextUtils.isEmpty(words_result.get单位名称().getWords())) {
                    compay_name.setText(words_result.get单位名称().getWords());
                }
                if (!words_result.get法人().getWords().equals("无") && !TextUtils.isEmpty(words_result.get法人().getWords())) {
                    faren_name.setText(words_result.get法人().getWords());
                }
                if (!words_result.get社会信用代码().getWords().equals("无") && !TextUtils.isEmpty(words_result.get社会信用代码().getWords())) {
                    daima_code.setText(words_result.get社会信用代码().getWords());
                }
                if (!words_result.get地址().getWords().equals("无") && !TextUtils.isEmpty(words_result.get地址().getWords())) {
                    register_addr.setText(words_result.get地址().getWords());
                }
                if (!words_result.get有效期().getWords().equals("无") && !TextUtils.isEmpty(words_result.get有效期().getWords())) {
                    yingye_deadline.setText(words_result.get有效期().getWords());
                }


            }
        }
    }

    private void infoPopText(final String result) {
        alertText("", result);
    }

    /**
     * Posts to the UI thread, so it can be called from a background thread; the shared builder is
     * reconfigured on each call.
     */
    private void alertText(final String title, final String message) {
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
    public void uploadSuccess(List<String> photoPath) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != photoPath && null != photoPath && photoPath.size() > 0) {
            img_url = photoPath.get(0);
            mACache.put("user_zhizhao", photoPath.get(0));

        }
    }

    @Override
    public void uploadError(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showLong(mContext, "上传失败请重试");

        rela_upload.setVisibility(View.VISIBLE);
        img_logo.setVisibility(View.GONE);


    }


    /**
     * Opens a full-screen focusable popup (both sizes of -1 are MATCH_PARENT) at the bottom
     * (gravity 80 is Gravity.BOTTOM). Both photo options need hasGotToken and start the camera
     * screen with REQUEST_CODE_BUSINESS_LICENSE, the shared save file as output and the general
     * content type; only the local option adds the isform extra. Every option dismisses the popup.
     */
    private void choosePhoto() {
        View localView = LayoutInflater.from(this).inflate(R.layout.view_pop_licensechose_phote, null);

        TextView tv_take = (TextView) localView.findViewById(R.id.take);
        TextView tv_local = (TextView) localView.findViewById(R.id.local);
        TextView tv_cancel = (TextView) localView.findViewById(R.id.cancel);
        RelativeLayout relaCotentPu = (RelativeLayout) localView.findViewById(R.id.content);
        final PopupWindow window = new PopupWindow(localView, -1, -1, true);
        View parentView = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(parentView, 80, 0, 0);
        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasGotToken) {
                    ToastUtils.showLong(mContext, "请检查你的配置");
                } else {
                    Intent intent = new Intent(LicenseVerificationActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_GENERAL);
                    intent.putExtra("isform", "xiangce");
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                }
                window.dismiss();
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasGotToken) {
                    ToastUtils.showLong(mContext, "请检查你的配置");
                } else {
                    Intent intent = new Intent(LicenseVerificationActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_GENERAL);
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                }
                window.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false for back swallows it only when the screen was opened from login; every
        // other key, and back otherwise, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 从登录进入时屏蔽返回键
            String isForm = getIntent().getExtras() != null ? getIntent().getExtras().getString("isForm") : null;

            if (isForm != null && isForm.equals("login")) {
                return false;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getResultSucess(LicenceResultBean bean) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
            mACache.put("entid",bean.getEntid());
        if (getIntent().getExtras() !=null){
            String isForm = getIntent().getExtras().getString("isForm");
            if (isForm!=null && isForm.equals("login")){
                Intent intent = new Intent(LicenseVerificationActivity.this,EnterpriseInfoActivity.class);
                intent.putExtra("isfrom","login");
                startActivity(intent);
            }
        }else {
            ActivityNavigator.navigator().navigateTo(LicenseVerificationResultActivity.class);
        }
        finish();
    }
}
