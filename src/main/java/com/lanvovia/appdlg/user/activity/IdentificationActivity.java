/*
 * Runs an identity-card verification screen: the user supplies a photo of each card side, one side
 * at a time, uploads each one, then submits both uploaded references and polls for the outcome.
 * Tapping a card slot sets upType, checks runtime permissions, and opens a popup that offers
 * camera capture or a gallery pick; gallery picks go through a 4:3 UCrop step first.
 * onActivityResult shows the resulting file in its slot and passes a one-element path list to
 * UploadPicUtils. Its callbacks store the server path in cardphoto or backphoto and enable submit
 * once both are set. Submitting calls getVerify, and getName then starts a Timer that calls
 * isVerifyWin until isWin reports a final state, an error ends it, or 60 ticks pass.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.CropImage;
import com.common.utils.DialogUtils;
import com.common.utils.PicHelper;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.UserNamePyBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.NameVerifyByCardPyViewModel;
import com.lanvovia.viewmodel.user.presenter.NameVerifyByCardPyPresenter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实名认证界面
 */

public class IdentificationActivity extends BaseActivity implements View.OnClickListener, UploadPicUtils.UploadPicCallBack, NameVerifyByCardPyPresenter {
    /**
     * Local file that the current capture or crop writes into; it is replaced on every popup
     * choice and read back by the camera and crop result branches.
     */
    private File img;
    /**
     * Uri of img, passed as the camera EXTRA_OUTPUT and as the UCrop destination, so both flows
     * leave their image in img.
     */
    private Uri imageUri;
    /**
     * Request codes that onActivityResult branches on: camera capture, gallery pick, a result
     * carrying a file Uri, and the UCrop result.
     */
    private static final int TAG_CAMERA = 10;
    private static final int TAG_LOCAL = 11;
    private static final int TAG_COMPLETE = 12;
    private static final int TAG_CUT_PHOTO = 13;
    private Button mBtnnext;
    /**
     * Holds exactly one path per upload; every branch clears it before adding, so one side's photo
     * is never sent along with the other's.
     */
    private List<String> list;

    private UploadPicUtils uploadPicUtils0;

    /**
     * Side being captured: 1 for the portrait side, 0 for the emblem side. The asynchronous upload
     * callbacks read it, so picking the other side before an upload returns changes where that
     * result is stored.
     */
    private int upType;
    private UploadPicUtils uploadPicUtils1;
    private String shouchi;
    private ImageView mImgStates;
    private ImageView mImgStates1;
    private TextView mSwatTv;
    private TextView mSwatTv1;
    /**
     * Server path returned for the portrait side; together with backphoto it must be non-empty
     * before submit is enabled or accepted.
     */
    private String cardphoto;
    private String backphoto;
    /**
     * Overlay shown while verification runs; backClick uses its visibility to decide whether to
     * ask before leaving.
     */
    private RelativeLayout mFlLoading;
    private NameVerifyByCardPyViewModel viewModel;
    /**
     * Polling timer and task; sendTimingRequest replaces both on every round and destroyTimer
     * cancels them.
     */
    private Timer judgeisWinTimer;
    private TimerTask judgeisWinTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identification_activity);
        list = new ArrayList();
        initView();
    }


    private ImageView basebarRightImg;

    private void initView() {
        shouchi = ACache.get(mContext).getAsString("shouchi_sfz");
        // A missing or empty role counts as 0. A non-numeric cached value makes parseInt throw
        // NumberFormatException.
        String role = mACache.getAsString("user_role");
        int user_role=0;
        if(TextUtils.isEmpty(role)){
            user_role=0;
        }else{
            user_role=Integer.parseInt(role);
        }

        // The enterprise/agent branch only sets the title and binds none of the card views, the
        // button or the overlay, so those fields stay null for that role.
        if (user_role==UserRole.enterprise.getRole()||user_role==UserRole.agent.getRole()){
            mToolBarHelper.setToolbarTitle("企业认证");
        }else{
            mToolBarHelper.setToolbarTitle("实名认证");
            // The right toolbar image is hidden but still gets a listener that opens a web page
            // with the H5 URL and title.
            basebarRightImg = mToolBarHelper.getToolbarImgRight();
            basebarRightImg.setVisibility(View.GONE);
            mBtnnext = (Button) findViewById(R.id.btn_next);
            // Submit starts disabled; only cutCommitBtnStatus enables it, after both sides hold a
            // server path.
            mBtnnext.setEnabled(false);
            mImgStates = (ImageView) findViewById(R.id.img_states);
            mImgStates1 = (ImageView) findViewById(R.id.img_states1);
            mSwatTv = (TextView) findViewById(R.id.Swat_Tv);
            mSwatTv1 = (TextView) findViewById(R.id.Swat_Tv1);
            // Retake labels stay hidden until a photo for their side has been loaded.
            mSwatTv.setVisibility(View.GONE);
            mSwatTv1.setVisibility(View.GONE);
            mFlLoading = (RelativeLayout) findViewById(R.id.fl_loading);
            mBtnnext.setOnClickListener(this);
            mImgStates.setOnClickListener(this);
            mImgStates1.setOnClickListener(this);
            mSwatTv.setOnClickListener(this);
            mSwatTv1.setOnClickListener(this);
            basebarRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", H5WebType.chongzhiinfo.getName());
                    bundle.putString("H5_URL", CommonUrl.H5_CHONGZHIJIESHAO_URL);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
        }
        // The toolbar back arrow goes through the same confirmation as the hardware back key.
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The image and its label share one handler, so tapping either one (re)captures that
            // side.
            case R.id.img_states:
            case R.id.Swat_Tv:
                //上传身份证头像
                upType = 1;
                getHead();
                break;
            case R.id.img_states1:
            case R.id.Swat_Tv1:
                // The emblem side is locked until the portrait side has uploaded, so cardphoto is
                // always set before a backphoto upload starts.
                if(TextUtils.isEmpty(cardphoto)) {
                    ToastUtils.showShort(mContext, "请先上传身份证人像面");
                }else {
                    upType = 0;
                    getHead();
                }
                break;
            case R.id.btn_next:
                if (!isFastDoubleClick()) {
                    // These checks still matter even when the button is enabled, because
                    // destroyTimer re-enables it without looking at the photos.
                    if(TextUtils.isEmpty(cardphoto)) {
                        ToastUtils.showShort(mContext, "请上传身份证人像面");
                    }else if (TextUtils.isEmpty(backphoto)){
                        ToastUtils.showShort(mContext, "请上传身份证国徽面");
                    }else {
                        goToSubmit();
                    }
                }
                break;
        }
    }

    private String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};
    /**
     * Request code passed to requestPermissions in getHead.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;


    /**
     * Shows a full-screen popup with camera and gallery choices. Each choice creates an empty,
     * timestamp-named jpg in the photo cache dir, for example IMG<millis>.jpg, and points imageUri
     * at it before launching the next activity.
     */
    private void choosePhoto() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_pop_identity, null);
        TextView take = (TextView) inflate.findViewById(R.id.take);
        TextView local = (TextView) inflate.findViewById(R.id.local);
        ImageView imgTop = (ImageView) inflate.findViewById(R.id.ImgTop);
        imgTop.setVisibility(View.VISIBLE);
        RelativeLayout content = (RelativeLayout) inflate.findViewById(R.id.content);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen; the true
        // flag makes it focusable.
        final PopupWindow window = new PopupWindow(inflate, -1, -1, true);

        //设置popwindow的位置

        window.showAtLocation(LayoutInflater.from(this).inflate(R.layout.main, null), Gravity.BOTTOM, 0, 0);
        //相册选择
        local.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The gallery path creates the target file up front only so UCrop has a
                // destination; the picked image itself is not written here.
                File cacheDir = getCacheDir(mContext, "photo");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                img = new File(cacheDir, "IMG" + System.currentTimeMillis() + ".jpg");
                if (!img.exists()) {
                    // A createNewFile failure is only printed, and the flow carries on with the
                    // Uri anyway.
                    try {
                        img.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageUri = Uri.fromFile(img);
                Intent intent = CropImage.getImageIntent();
                // The popup is dismissed only after the intent has been started.
                startActivityForResult(intent, TAG_LOCAL);
                window.dismiss();
            }
        });
        //拍照
        take.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera activity gets CAMERA_TYPE CAMERA_IDENTITY_FRONT for the portrait side
                // and CAMERA_IDENTITY_VERSO otherwise, plus imageUri as EXTRA_OUTPUT, and is
                // expected to write the photo into img.
                Intent intent = new Intent(mContext, CameraActivity.class);
                String state = Environment.getExternalStorageState();
                // When external storage is not mounted, the tap does nothing and the popup stays
                // open.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File cacheDir = getCacheDir(mContext, "photo");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    img = new File(cacheDir, "IMG" + System.currentTimeMillis() + ".jpg");
                    if (!img.exists()) {
                        try {
                            img.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    imageUri = Uri.fromFile(img);
                    intent.putExtra(AppKey.CameraViewType.CAMERA_TYPE, upType == 1 ? AppKey.CameraViewType.CAMERA_IDENTITY_FRONT : AppKey.CameraViewType.CAMERA_IDENTITY_VERSO);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    startActivityForResult(intent, TAG_CAMERA);
                    window.dismiss();
                }

            }
        });

        // Tapping the background area dismisses the popup without making a choice.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Returns a subdirectory of the external app cache, falling back to internal cache when
     * getExternalCacheDir returns null. The directory is not created here, so callers run mkdirs
     * first.
     */
    private File getCacheDir(Context context, String dirName) {
        File rootCache = context.getExternalCacheDir();
        if (rootCache == null) {
            rootCache = context.getCacheDir();
        }
        return new File(rootCache, dirName);
    }

    private void getHead() {
        // On API 23 and later, missing CAMERA or WRITE_EXTERNAL_STORAGE permissions are collected
        // and requested with code 127. Below that, permissions are granted at install time and the
        // popup opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList();
            if (ActivityCompat.checkSelfPermission(IdentificationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(IdentificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // Sending a request ends this tap; choosePhoto runs only on the branch where nothing
            // is missing.
            if (permissions.size() > 0) {//有权限没有通过，需要申请
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                choosePhoto();

            }
        } else {
            choosePhoto();

        }
    }

    /**
     * Returns true when the permission is already granted or the system asks for a rationale. Only
     * when it is denied without a rationale does it append the permission to the list and return
     * false.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {

        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请

            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only SDK_PERMISSION_REQUEST is handled. On grant it opens the photo chooser. When
        // permanently denied (no rationale), it points the user to settings.
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    // Only the first permission's result is checked.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        choosePhoto();
                    } else {
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            Toast.makeText(this, "请至设置页设置权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    ToastUtils.showShort(mContext,"该版本手机系统暂不支持智能识别身份证，请手动输入姓名和身份证进行验证!");
                }
                break;


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so the slots and stored paths keep their
        // previous values.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAG_LOCAL) {
                // The gallery Uri is turned into a file path by PicHelper and cropped at 4:3 into
                // imageUri; the upload waits for the TAG_CUT_PHOTO result.
                Uri uri = data.getData();
                //------图片剪裁---------
                path = PicHelper.getPath(mContext, uri);
                startUCrop(this, Uri.fromFile(new File(path)), imageUri, TAG_CUT_PHOTO, 4f, 3f);
            } else if (requestCode == TAG_CAMERA) {
                // The camera wrote into img, so its absolute path is shown in the current side's
                // slot and becomes the single upload entry.
                path = img.getAbsolutePath();
                if (upType == 1) {
                    Glide.with(mContext).load(path).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates);
                    mImgStates.setScaleType(ImageView.ScaleType.FIT_XY);
                    mSwatTv.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(path);
                } else if (upType == 0) {
                    Glide.with(mContext).load(path).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates1);
                    mImgStates1.setScaleType(ImageView.ScaleType.FIT_XY);
                    mSwatTv1.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(path);
                }


                // Both sides upload as ID_CARD through separate UploadPicUtils instances chosen by
                // upType. The loading dialog is created once and reused for later uploads.
                if (upType == 0) {
                    //上传证件
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    uploadPicUtils0 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                    if (list != null && list.size() > 0)
                        uploadPicUtils0.uploadPics(list);
                } else {
                    if (upType == 1) {
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        dialog.show();
                        uploadPicUtils1 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                        if (list != null && list.size() > 0)
                            uploadPicUtils1.uploadPics(list);
                    }
                }
            } else if (requestCode == TAG_COMPLETE) {
                // This branch treats the returned Uri's path as a local file and uploads without
                // showing the loading dialog, so uploadSuccess finds no dialog to dismiss.
                Uri uri = data.getData();
                img = new File(uri.getPath());
                if (upType == 1) {
                    Glide.with(mContext).load(uri).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates);
                    mSwatTv.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(uri.getPath());
                } else if (upType == 0) {
                    Glide.with(mContext).load(uri).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates1);
                    mSwatTv1.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(uri.getPath());
                }
                if (upType == 0) {
                    uploadPicUtils0 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                    if (list != null && list.size() > 0)
                        uploadPicUtils0.uploadPics(list);
                } else {
                    if (upType == 1) {
                        uploadPicUtils1 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                        if (list != null && list.size() > 0)
                            uploadPicUtils1.uploadPics(list);
                    }
                }
            } else if (requestCode == TAG_CUT_PHOTO) {
                // UCrop wrote the cropped image to imageUri, which is img's Uri, so img's path now
                // holds the cropped picture.
                path = img.getAbsolutePath();
                if (upType == 1) {
                    Glide.with(mContext).load(path).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates);
                    mImgStates.setScaleType(ImageView.ScaleType.FIT_XY);
                    mSwatTv.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(path);
                } else if (upType == 0) {
                    Glide.with(mContext).load(path).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStates1);
                    mImgStates1.setScaleType(ImageView.ScaleType.FIT_XY);
                    mSwatTv1.setVisibility(View.VISIBLE);
                    list.clear();
                    list.add(path);
                }


                if (upType == 0) {
                    //上传证件
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    uploadPicUtils0 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);

                    if (list != null && list.size() > 0)
                        uploadPicUtils0.uploadPics(list);
                } else {
                    if (upType == 1) {
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        dialog.show();
                        uploadPicUtils1 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);

                        if (list != null && list.size() > 0)
                            uploadPicUtils1.uploadPics(list);
                    }
                }

            }

            // This is a separate if, not part of the else-if chain. Code 1 comes from
            // VerifyNamePtotoActivity. The filepath extra is only logged; the list is rebuilt from
            // the path field, which holds whatever the last camera, gallery or crop result set.
            if (requestCode == 1) {
                String stringExtra = data.getStringExtra("filepath");
                LogUtils.e("filepath==" + stringExtra);
                list.clear();
                list.add(path);
                if (upType == 0) {
                    //上传证件
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    uploadPicUtils0 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                    if (list != null && list.size() > 0)
                        uploadPicUtils0.uploadPics(list);
                } else {
                    if (upType == 1) {
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        dialog.show();
                        uploadPicUtils1 = new UploadPicUtils(mContext, UploadPicUtils.uploadType.ID_CARD.toString(), false, this);
                        if (list != null && list.size() > 0)
                            uploadPicUtils1.uploadPics(list);
                    }
                }
            }
        }


    }

    /**
     * Last local image path resolved in onActivityResult, shared between its branches.
     */
    private String path;


    /**
     * 开启UCrop裁剪
     *
     * @param activity
     * @param sourceUri
     * @param destinationUri
     * @param requestCode
     * @param aspectRatioX   裁剪比例x
     * @param aspectRatioY   裁剪比例y
     */
    public static void startUCrop(Activity activity, Uri sourceUri, Uri destinationUri, int requestCode,
                                  float aspectRatioX, float aspectRatioY) {
        // With free-style cropping off and bottom controls hidden, the frame stays locked to
        // aspectRatioX:aspectRatioY; for example, 4f and 3f from the gallery branch give a 4:3
        // frame. The result returns to onActivityResult under requestCode.
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        // The three arguments set the allowed gestures for UCrop's scale, rotate and all tabs.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        //设置标题栏和状态栏颜色
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.app_main_color));

        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.app_main_color));
        options.setShowCropFrame(true);
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);

        uCrop.start(activity, requestCode);
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    @Override
    public void uploadSuccess(final List<String> success_paths) {

        // A null list returns before the dialog is touched, so the loading dialog stays up in that
        // case.
        if (success_paths == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (TextUtils.isEmpty(success_paths.get(0))) {
                    if (upType == 1) {
                        ToastUtils.showShort(mContext, "人像面上传失败，请重试");
                    } else {
                        if (upType == 0) {
                            ToastUtils.showShort(mContext, "国徽面上传失败，请重试");
                        }
                    }
                } else {
                    LogUtils.e("============" + success_paths.get(0));
                    if (upType == 1) {
                        // Storing the server path here is what later enables submit and feeds
                        // getVerify.
                        cardphoto = success_paths.get(0);

                        ToastUtils.showShort(mContext, "人像面上传成功");
                        cutCommitBtnStatus(!TextUtils.isEmpty(cardphoto) && !TextUtils.isEmpty(backphoto));
                    } else {
                        if (upType == 0) {
                            backphoto = success_paths.get(0);
                            ToastUtils.showShort(mContext, "国徽面上传成功");
                            cutCommitBtnStatus(!TextUtils.isEmpty(cardphoto) && !TextUtils.isEmpty(backphoto));

                        }
                    }
                }
                // Runs after both success and failure, so the button always reflects whether both
                // server paths are now present.
                cutCommitBtnStatus(!TextUtils.isEmpty(cardphoto) && !TextUtils.isEmpty(backphoto));

            }
        });


    }

    /**
     * Shows the overlay and disables submit while verifying, and creates the view model lazily.
     * The two server paths go to getVerify; a reply arrives through getName, which starts polling,
     * or through requestError.
     */
    private void goToSubmit() {
        mFlLoading.setVisibility(View.VISIBLE);
        mBtnnext.setText("认证中");
        cutCommitBtnStatus(false);
        if (viewModel == null) {
            viewModel = new NameVerifyByCardPyViewModel(mContext, this, this);
        }
        viewModel.getVerify(cardphoto, backphoto);
    }

    @Override
    public void uploadError(String error) {
        LogUtils.e("=============" + error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (upType == 1) {
                    ToastUtils.showShort(mContext, "人像面上传失败，请重试");
                } else {
                    if (upType == 0) {
                        ToastUtils.showShort(mContext, "国徽面上传失败，请重试");
                    }
                }

            }
        });
    }


    @Override
    public void getName(UserNamePyBean userNamePyBean) {
        //发送轮询请求
        sendTimingRequest();

    }

    /**
     * While the overlay shows, leaving asks for confirmation and finishes only when onItemClick
     * reports a position other than -1. Polling itself is stopped by onDestroy, not here.
     */
    private void backClick() {
        if (mFlLoading != null && mFlLoading.isShown()) {
            new AlertView(null, "您现在退出等待，有可能导致审核失败，确定要退出么？", "取消", null, new String[]{"现在退出"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {
                        IdentificationActivity.this.finish();
                    }
                }
            }).show();
        } else {
            IdentificationActivity.this.finish();
        }
    }

    //实名认证按钮状态
    private void cutCommitBtnStatus(boolean is_enabled) {
        LogUtils.e("===========" + is_enabled);
        mBtnnext.setEnabled(is_enabled);
        mBtnnext.setBackgroundResource(is_enabled ? R.color.app_color_yellow : R.color.app_color_grey_01);
    }

    /**
     * Releases the view model and cancels polling so no isVerifyWin call runs after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroyView();
        }
        destroyTimer();
    }

    //开始发送轮询请求
    private synchronized void sendTimingRequest() {
        // Any previous timer and task are cancelled first, so at most one poll chain runs. New
        // instances are needed because a cancelled Timer cannot schedule again and a TimerTask can
        // be scheduled only once.
        if (judgeisWinTimer != null) {
            judgeisWinTimer.cancel();
            judgeisWinTimer.purge();
            judgeisWinTimer = null;
        }
        judgeisWinTimer = new Timer();
        if (judgeisWinTask != null) {
            judgeisWinTask.cancel();
            judgeisWinTask = null;
        }
        judgeisWinTask = new TimerTask() {
            @Override
            public void run() {
                judgeIsWin();
            }
        };
        // Once set, every later requestError restarts polling until destroyTimer clears it.
        isJudgeIsWin = true;
        // The first check fires after 4000 ms and then every 5000 ms. In practice each pending
        // isWin reply restarts the round with a fresh 4-second delay.
        judgeisWinTimer.schedule(judgeisWinTask, 4000, 5000);//延迟四秒，之后每五秒发送一次请求
    }

    private boolean isJudgeIsWin = false;//是否已开始轮询认证结果
    private int accumulatedDegree = 0;//认证次数的累计

    //发送轮询请求
    private void judgeIsWin() {
        // Runs on the Timer thread. The count is reset only in destroyTimer, so restarts from
        // isWin or requestError keep adding to it. Ticks 1 through 59 each call isVerifyWin; tick
        // 60 stops polling and shows the timeout toast.
        accumulatedDegree++;
        LogUtils.e("请求次数：" + accumulatedDegree);
        if (accumulatedDegree < 60) {
            if (viewModel == null) {
                viewModel = new NameVerifyByCardPyViewModel(mContext, this, this);
            }
            viewModel.isVerifyWin();
        } else {
            destroyTimer();
            // The toast is posted to the UI thread because this method runs on the Timer thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(mContext, "认证超时，请稍后再试");
                }
            });
        }

    }

    //是否认证成功
    @Override
    public synchronized void isWin(UserNamePyBean userNamePyBean) {
        String paudit = userNamePyBean.getPaudit();
        if (paudit.equals("2")) {
            destroyTimer();
            ToastUtils.showShort(mContext, userNamePyBean.getMsg());
            IdentificationActivity.this.finish();
        } else if (paudit.equals("3")) {
            //认证失败
            destroyTimer();
            ToastUtils.showShort(mContext, "失败原因：" + userNamePyBean.getMsg());
        } else if (isJudgeIsWin) {
            // A reply that arrives after polling stopped (timeout) does not start it again.
            sendTimingRequest();
        }

    }

    /**
     * Defers entirely to BaseActivity's handling.
     */
    @Override
    public void requestNext(String msg) {
        super.requestNext(msg);

    }

    /**
     * Once polling has started, an error just restarts the round, still bounded by the 60-tick
     * count. An error before that, from getVerify, stops everything, restores the button and shows
     * the message.
     */
    @Override
    public void requestError(String err) {
        if (isJudgeIsWin) {
            sendTimingRequest();
        } else {
            destroyTimer();
            ToastUtils.showShort(mContext, err);
        }
    }

    /**
     * Can be called from the Timer thread via judgeIsWin, so cancelling happens immediately while
     * the counter reset and UI restore are posted to the UI thread. The UI restore also runs when
     * called from onDestroy.
     */
    private synchronized void destroyTimer() {
        isJudgeIsWin = false;
        if (judgeisWinTimer != null) {
            judgeisWinTimer.cancel();
            judgeisWinTimer.purge();
            judgeisWinTimer = null;
        }
        if (judgeisWinTask != null) {
            judgeisWinTask.cancel();
            judgeisWinTask = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                accumulatedDegree = 0;
                //企业认证界面没有初始化这些控件
                if (mFlLoading == null) {
                    return;
                }
                mFlLoading.setVisibility(View.GONE);
                // The label resets and submit is enabled regardless of the photos; onClick's
                // empty-path checks still guard submission.
                mBtnnext.setText("提交");
                cutCommitBtnStatus(true);
            }
        });
    }

}
