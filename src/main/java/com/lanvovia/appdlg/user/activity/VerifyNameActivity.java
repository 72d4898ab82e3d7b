/*
 * Lets a user submit a name and document number for identity verification, and upload a photo of
 * the document. On creation it reads a cached role to pick the toolbar title and a cached
 * "verify_state" to set the status image, and may lock the form. It reads the document type from
 * the launching intent, which sets the number label and the validation rules. Submitting validates
 * the input and hands it to NameVerifyPyViewModel, whose success callbacks write "verify_state" =
 * "1" and return to HomeActivity. Tapping the status image asks for runtime permissions, then
 * offers gallery or camera; onActivityResult chains crop steps and passes the final path to
 * UploadPicUtils.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.CropImage;
import com.common.utils.PicHelper;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.data.user.model.UserNamePyBean;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.NameVerifyByCardPyViewModel;
import com.lanvovia.viewmodel.user.NameVerifyPyViewModel;
import com.lanvovia.viewmodel.user.presenter.NameVerifyByCardPyPresenter;
import com.lanvovia.viewmodel.user.presenter.NameVerifyPyPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, as the presenter for both verification view models, and as the
 * upload callback, so results from all of these come back into this one activity.
 */
public class VerifyNameActivity extends BaseActivity implements View.OnClickListener, NameVerifyPyPresenter, NameVerifyByCardPyPresenter, UploadPicUtils.UploadPicCallBack {

    private Button mBtnNext;
    private EditText mEtName;
    private EditText mEtCardNo;
    private ImageView mImgStates;
    private LinearLayout mLlName;
    private LinearLayout mLlCard;
    /**
     * File URI of the camera output. It is set just before the camera launches and reused later as
     * both input and output of the crop step.
     */
    private Uri imageUri;
    private NameVerifyByCardPyViewModel viewModel;
    private NameVerifyPyViewModel verifyViewModel;
    private String name;
    private String num;
    /**
     * Camera output file. After cropping, its absolute path is what gets uploaded, because the
     * crop writes back to the same URI.
     */
    File img;

    /**
     * Document type from the "authenticcode" extra, 0 if absent. The values 1, 10, 13 and 14 pick
     * the label text, and 10 and 14 also require a Chinese-character name.
     */
    int cardType;
    String path;
    private String isfrom;
    private TextView mTvNum;
    private String cardTypeName;

    String authenticationState;

    /**
     * Request codes for startActivityForResult. Code 1 is used separately for
     * VerifyNamePtotoActivity. Code 10 is also used as a permission request code, but the two sets
     * of codes are delivered through different callbacks, so they do not clash.
     */
    private static final int TAG_CAMERA = 10;//任意值
    private static final int TAG_LOCAL = 11;
    private static final int TAG_COMPLETE = 12;
    private static final int TAG_CUT_PHOTO = 13;
    private UploadPicUtils uploadPicUtils;

    //申请全部权限
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Appended to in getHead but never read in this class.
     */
    String permissionInfo;
    private String sex;
    /**
     * 申请权限
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String imgPath = savedInstanceState.getString("img_path");
            if (imgPath != null) {
                img = new File(imgPath);
            }
            imageUri = savedInstanceState.getParcelable("image_uri");
        }
        setContentView(R.layout.page_verify_name);
        initView();

        // The toolbar back arrow and onBackPressed share this rule: if the cached state is "1",
        // reopen HomeActivity with CLEAR_TOP|SINGLE_TOP and the "renzheng" extra; otherwise just
        // close.
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String verify_state = ACache.get(mContext).getAsString("verify_state");
                if("1".equals(verify_state)){
                    Intent intent4 = new Intent(VerifyNameActivity.this, HomeActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent4.putExtra("renzheng", "renzheng");
                    startActivity(intent4);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * One reusable list for uploads. It is cleared before each single path is added, so every
     * upload sends exactly one image.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Must run after setContentView, because it looks up the views from page_verify_name.
     */
    private void initView() {
        isfrom = getIntent().getStringExtra("isFrom");
        mImgStates = (ImageView) findViewById(R.id.img_states);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mEtName = (EditText) findViewById(R.id.et_name);
        mLlCard = (LinearLayout) findViewById(R.id.ll_card);
        mEtCardNo = (EditText) findViewById(R.id.et_cardNo);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mImgStates.setOnClickListener(VerifyNameActivity.this);
        mBtnNext.setOnClickListener(this);
        // A missing or empty "user_role" counts as role 0. A non-numeric cached value would make
        // parseInt throw.
        String roleStr = mACache.getAsString("user_role");
        int role;
        if (TextUtils.isEmpty(roleStr)) {
            role = 0;
        }else {
            role = Integer.parseInt(roleStr);
        }
        //先判断角色

        if (role == UserRole.enterprise.getRole() || role == UserRole.agent.getRole()) {
            mToolBarHelper.setToolbarTitle("企业认证");
        }else {
            mToolBarHelper.setToolbarTitle("实名认证");
        }
        initStatue();

    }

    /**
     * 认证状态
     */
    private void initStatue() {
        // Created once per activity and reused. The false flag and this callback are handed to
        // UploadPicUtils, whose results come back in uploadSuccess or uploadError.
        if (uploadPicUtils == null) {
            uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
        }
        // State "2" fills the fields from the cache, makes them unfocusable and hides the submit
        // button. State "1" only disables the image tap. States "0" and "3" show the upload image.
        // Null or any other value leaves the layout defaults.
        authenticationState = mACache.getAsString("verify_state");
        if (authenticationState != null) {
            if (authenticationState.equals("2")) {
                mImgStates.setImageResource(R.mipmap.chenggong);
                mImgStates.setClickable(false);
                mEtName.setText(mACache.getAsString("name"));
                mEtCardNo.setText(mACache.getAsString("name_number"));
                mEtName.setFocusable(false);
                mEtCardNo.setFocusable(false);
                mBtnNext.setVisibility(View.GONE);
            }
        }


        if("1".equals(authenticationState)){
            mImgStates.setImageResource(R.mipmap.img_renzhengzhong);
            mImgStates.setClickable(false);
        }
        if("0".equals(authenticationState) || "3".equals(authenticationState)){
            mImgStates.setImageResource(R.mipmap.shangchuan);
        }
        // The switch has no default branch. For any value other than 1, 10, 13 or 14, cardTypeName
        // stays null, so the empty-number toast in goToSubmit would begin with "null".
        cardType = getIntent().getIntExtra("authenticcode", 0);
        switch (cardType) {
            case 1:
                cardTypeName = "身份证号";
                mTvNum.setText("身份证号");
                break;
            case 10:
                cardTypeName = "台胞通行证";
                mTvNum.setText("台胞通行证");
                break;
            case 13:
                cardTypeName = "护照编号";
                mTvNum.setText("护照编号");
                break;
            case 14:
                cardTypeName = "港澳通行证";
                mTvNum.setText("港澳通行证");
        }
    }


    // 身份证网络访问类型
    private String IDtype="1";
    /**
     * Name and number are trimmed and stored in fields here, before dispatch, because goToSubmit
     * reads these fields rather than the views.
     */
    @Override
    public void onClick(View view) {
        name = mEtName.getText().toString().trim();
        num = mEtCardNo.getText().toString().trim();
        if (view.getId() == R.id.btn_next) {
            goToSubmit();
        } else if (view.getId() == R.id.img_states) {
            getHead();
        }
    }


    /**
     * On API 23 and above, missing camera and storage permissions are requested under code 127,
     * and onRequestPermissionsResult opens the chooser once they are granted. Below API 23, the
     * chooser opens at once.
     */
    @TargetApi(23)
    private void getHead() {
        //自6.0的系统起，要求申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // addPermission returns true when the permission is already granted or a rationale
            // should be shown, and in that case nothing is added to the list. It returns false
            // after adding the permission.
            if (this.addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (permissions.size() > 0) {//有权限没有通过，需要申请
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);

            } else {
                //说明权限都已经通过，可以做你想做的事情去
                choosePhoto();
            }
        } else {
            //6.0的系统一下具有与生俱来的权限
            choosePhoto();
        }
    }

    /**
     * Shows a full-screen, focusable popup with gallery, camera and background areas. Each action
     * dismisses the popup after launching its intent.
     */
    private void choosePhoto() {
        View view = LayoutInflater.from(VerifyNameActivity.this).inflate(R.layout.view_pop_chose_phote, null);
        final TextView mLocal;
        TextView mTake;
        final LinearLayout mContent;
        mLocal = (TextView) view.findViewById(R.id.local);
        mTake = (TextView) view.findViewById(R.id.take);
        mContent = (LinearLayout) view.findViewById(R.id.content);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // This freshly inflated layout is used only as the anchor argument for showAtLocation at
        // the bottom.
        View v = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery result comes back as TAG_LOCAL and is then sent to the license crop
                // activity.
                Intent intent = CropImage.getImageIntent();
                startActivityForResult(intent, TAG_LOCAL);
                window.dismiss();
            }
        });
        mTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // If external storage is not mounted, the method returns before the camera is
                // launched and before the popup is dismissed, so the chooser stays open.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //获取缓存目录
                    File cacheDir = getCacheDir(mContext, "photo");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // A millisecond timestamp keeps each capture name distinct, for example
                    // IMG1700000000000.jpg under the photo cache directory.
                    img = new File(cacheDir,
                            "IMG" + System.currentTimeMillis() + ".jpg");
                    if (!img.exists()) {
                        try {
                            img.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    imageUri = Uri.fromFile(img);
                } else
                    return;

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAG_CAMERA);// TAG_CAMERA照相标记
                window.dismiss();
            }
        });
        // A tap on the background area closes the chooser without picking anything.
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


    }

    /**
     * 获取缓存目录
     *
     * @param context
     * @param photo
     * @return
     */
    private File getCacheDir(Context context, String photo) {
        File externalCacheDir = context.getExternalCacheDir();
        //外部缓存目录不可用时使用内部缓存目录
        File baseDir = externalCacheDir == null ? context.getCacheDir() : externalCacheDir;
        return new File(baseDir, photo);
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {//false 是否拒绝过
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }
    /**
     * Opens VerifyNamePtotoActivity with request code 1 when camera permission is held and the API
     * level is 21 or higher; otherwise it shows a toast. When permission is missing, a
     * non-cancelable dialog either requests the whole permissions array under code 10 or closes
     * the activity.
     */
    private void goToPhotoSubmit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                //有调起相机拍照。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(new Intent(VerifyNameActivity.this, VerifyNamePtotoActivity.class), 1);
                } else {
                    ToastUtils.showShort(mContext, "该版本手机系统暂不支持智能识别身份证，请手动输入姓名和身份证进行验证!");
                }
            } else {
                //弹框提示用户手动打开
                new AlertDialog.Builder(VerifyNameActivity.this)
                        .setTitle("照片权限")
                        .setMessage("是否允许使用相机")
                        .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(VerifyNameActivity.this, permissions, 10);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setCancelable(false).show();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(new Intent(VerifyNameActivity.this, VerifyNamePtotoActivity.class), 1);
            } else {
                ToastUtils.showShort(mContext, "该版本手机系统暂不支持智能识别身份证，请手动输入姓名和身份证进行验证!");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(new Intent(VerifyNameActivity.this, VerifyNamePtotoActivity.class), 1);
                } else {
                    ToastUtils.showShort(mContext, "该版本手机系统暂不支持智能识别身份证，请手动输入姓名和身份证进行验证!");
                }
            } else {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    Toast.makeText(this, "请至设置页设置权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == SDK_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePhoto();
        }
    }

    /**
     * Checks run in this order: empty name, Chinese-name format for types 10 and 14, empty number,
     * then ID-card format for type 1 only. The first failure shows a toast and stops.
     */
    private void goToSubmit() {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "姓名不能为空");
            return;
        }
        if (cardType == 10 || cardType == 14) {
            // Accepts one or more CJK unified ideographs, optionally joined into several parts by
            // a middle dot "·". A Han-only name passes; Latin letters, spaces, or a dot at either
            // end fail.
            boolean value = name.toString().matches("^[\\u4e00-\\u9fa5]+([·][\\u4e00-\\u9fa5]+)*$");
            if (!value) {
                ToastUtils.showShort(mContext, "请输入正确的中文名字");
                return;
            }
        }
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShort(mContext, cardTypeName + "不能为空");
            return;
        }
        // personIdValidation runs for every type, but its result only blocks submission when
        // cardType is 1.
        if (!StringUtils.personIdValidation(num) && cardType == 1) {
            ToastUtils.showShort(mContext, "身份证号码格式不正确");
            return;
        }
        // Created lazily on the first valid submit and released in onDestroy.
        if (verifyViewModel == null) {
            verifyViewModel = new NameVerifyPyViewModel(mContext, this, this);
        }
        // The third argument is IDtype ("1") for identity cards and "2" for every other document
        // type.
        if(cardType == 1){
            verifyViewModel.verifyName(name, num, IDtype);
        } else {
            verifyViewModel.verifyName(name, num, "2");
        }
    }


    /**
     * Success callback from NameVerifyPyViewModel. It caches state "1", so the back navigation and
     * initStatue later treat verification as pending, then opens HomeActivity and closes this
     * screen.
     */
    @Override
    public void verifyName(List<String> bean) {
        ToastUtils.showShort(getBaseContext(), "认证中!");
        mImgStates.setImageResource(R.mipmap.img_renzhengzhong);
        mACache.put("verify_state", "1");
        mImgStates.setClickable(false);
        Intent intent4 = new Intent(VerifyNameActivity.this, HomeActivity.class);
        intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent4.putExtra("renzheng", "renzheng");
        startActivity(intent4);
        finish();
    }

    /**
     * Required by the presenter interface; a result here changes nothing on screen.
     */
    @Override
    public void isWin(UserNamePyBean bean) {

    }

    /**
     * Does the same work as verifyName: caches state "1", disables the image and returns to
     * HomeActivity.
     */
    @Override
    public void getName(UserNamePyBean bean) {
        ToastUtils.showShort(getBaseContext(), "认证中!");
        mImgStates.setImageResource(R.mipmap.img_renzhengzhong);
        mACache.put("verify_state", "1");
        mImgStates.setClickable(false);

        Intent intent4 = new Intent(VerifyNameActivity.this, HomeActivity.class);
        intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent4.putExtra("renzheng", "renzheng");
        startActivity(intent4);
        finish();
    }

    /**
     * Only RESULT_OK is handled. Gallery (TAG_LOCAL) goes to IncCropLicenseIconActivity, which
     * returns as TAG_COMPLETE and uploads the URI path. Camera (TAG_CAMERA) goes to the system
     * crop, which returns as TAG_CUT_PHOTO and uploads img. Code 1 uploads the "filepath" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == TAG_LOCAL) {//本地照片
                // Resolves the picked content URI to a file path for the crop activity's "path"
                // extra.
                Uri uri = data.getData();
                path = PicHelper.getPath(mContext, uri);
                Intent intent = new Intent(this, IncCropLicenseIconActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, TAG_COMPLETE);
            }
            if (requestCode == TAG_COMPLETE) {
                // The crop activity returns its result as intent data, and the URI's path
                // component is used as the file to upload.
                Uri uri = data.getData();
                list.clear();
                list.add(uri.getPath());
                if (list != null && list.size() > 0) {
                    uploadPicUtils.uploadPics(list);
                }
            }
            if (requestCode == TAG_CAMERA) {//相机
                //裁剪照片
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("scale", true);
                // The crop output overwrites the captured file through the same URI, so
                // TAG_CUT_PHOTO reads img.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAG_CUT_PHOTO);
            }
            if (requestCode == TAG_CUT_PHOTO) {
                // Depends on img set in the camera branch of choosePhoto. If the activity was
                // recreated in the meantime, img is restored from the saved instance state.
                String path2 = img.getAbsolutePath();
                list.clear();
                list.add(path2);
                if (list != null && list.size() > 0) {
                    uploadPicUtils.uploadPics(list);
                }
            }
            if (requestCode == 1) {
                // VerifyNamePtotoActivity returns its image path in the "filepath" extra.
                String filepath = data.getStringExtra("filepath");
                LogUtils.i("filepath==" + filepath);
                list.clear();
                list.add(filepath);
                if (list != null && list.size() > 0) {
                    uploadPicUtils.uploadPics(list);
                }
            }
        }
    }





    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (img != null) {
            outState.putString("img_path", img.getAbsolutePath());
        }
        if (imageUri != null) {
            outState.putParcelable("image_uri", imageUri);
        }
    }

    /**
     * Releases whichever view models were created. Each is created lazily, so either may still be
     * null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewModel!=null){
            viewModel.onDestroy();
        }
        if(verifyViewModel!=null){
            verifyViewModel.onDestroy();
        }
    }

    @Override
    public void uploadSuccess(List<String> result) {
        String url = result.get(0);
        LogUtils.i("url==" + url);

        if (result != null && result.size() > 0 && viewModel == null) {
            viewModel = new NameVerifyByCardPyViewModel(mContext, this, this);
        }

    }

    /**
     * Upload failures are ignored, and the status image stays as it was.
     */
    @Override
    public void uploadError(String error) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String verify_state = ACache.get(mContext).getAsString("verify_state");
        if("1".equals(verify_state)){
            Intent intent4 = new Intent(VerifyNameActivity.this, HomeActivity.class);
            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent4.putExtra("renzheng", "renzheng");
            startActivity(intent4);
        } else {
            finish();
        }

    }
}
