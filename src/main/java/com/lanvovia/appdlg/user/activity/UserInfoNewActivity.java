/*
 * Shows the signed-in user's profile and lets the user switch it into an edit mode, change fields
 * and a cropped head image, then send the whole profile back. onCreate loads the profile through
 * UserInfoPyViewModel, and userInfoData fills the views and keeps the loaded values in fields.
 * saveUserInfo compares the edited text with those fields before it calls UpUserInfoPyViewModel.
 * The head image goes from the permission check to a picker popup, the camera or gallery,
 * CropHeadIconActivity and then UploadPicUtils. The uploaded name is kept in userAvatar until the
 * next save sends it.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.CropImage;
import com.common.utils.DialogUtils;
import com.common.utils.PicHelper;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.BaseBarHelper;
import com.lanvovia.appdlg.user.view.ChangeAddressPopwindow;
import com.lanvovia.appdlg.user.view.WvScrollPopupWindow;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.viewmodel.user.UpUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.UserInfoPyViewModel;
import com.lanvovia.viewmodel.user.presenter.UpUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.UserInfoPyPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the callback for both view models and the picture
 * uploader, so every result comes back into methods on this activity.
 */
public class UserInfoNewActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, UserInfoPyPresenter, UpUserInfoPyPresenter, UploadPicUtils.UploadPicCallBack {
    private LinearLayout llUserHead;
    private CircleImageView ivUserHead;
    private LinearLayout llUserNick;
    private EditText edtUserNick;
    private LinearLayout llUserType;
    private EditText tvUserType;
    private LinearLayout llUserAge;
    private TextView tvUserAge;
    private LinearLayout llUserHeight;
    private EditText edtUserHeight;
    private TextView tvHeightUnit;
    private LinearLayout llUserArea;
    private EditText tvUserArea;
    private LinearLayout llUserEmail;
    private EditText edtUserEmail;
    private LinearLayout llUserSignature;
    private EditText edtUserSignature;
    private LinearLayout llUserEdu;
    private EditText tvUserEdu;
    private ImageView ivHeadArrows;
    private ImageView ivTypeArrows;
    private ImageView ivAreaArrows;
    private ImageView ivEduArrows;
    private TextView baseBarRightTv;


    /**
     * Request codes for onActivityResult: camera capture and gallery pick both lead to the crop
     * screen, and the crop result (TAG_COMPLETE) starts the upload.
     */
    private static final int TAG_CAMERA = 10;
    private static final int TAG_LOCAL = 11;
    private static final int TAG_COMPLETE = 12;
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;
    /**
     * Camera output file made before capture; onActivityResult reads its path after TAG_CAMERA,
     * then points it at the cropped file.
     */
    private File img;
    private UploadPicUtils uploadPicUtils;
    /**
     * Single-entry list handed to UploadPicUtils; it is cleared before each upload so only the
     * latest crop is sent.
     */
    private List<String> list = new ArrayList<>();
    private String userType;
    /**
     * Stays empty until uploadSuccess sets it, so an empty value tells saveUserInfo that no new
     * head image was uploaded.
     */
    private String userAvatar;
    private String userNick;
    private String userName;
    private String userWidth;
    private String userArea;
    private String userHeight;
    private String userEmail;
    private String userQQ;
    private String userSignature;
    private UserInfoPyViewModel infoViewModel;
    private UpUserInfoPyViewModel upInfoViewModel;
    /**
     * True while the toolbar text acts as the save button; cutIsAllowEdit is the only place that
     * changes it.
     */
    private boolean nowIsAllowEdit = false;
    private String path;
    private PopupWindow window;
    private UserInfoDataPyBean userInfoBean;
    private String userEducation;
    /**
     * Slash-separated list of education choices from the server; the education picker splits it,
     * so it is only filled after userInfoData has run.
     */
    private String educationData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("img") != null) {
            img = new File(savedInstanceState.getString("img"));
        }
        setContentView(R.layout.activity_user_info);
        // initView must come first because getUserInfo's callback writes into the views it finds.
        initView();

        getUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (img != null) {
            outState.putString("img", img.getAbsolutePath());
        }
    }

    private void initView() {
        BaseBarHelper toolBarHelper = getToolBarHelper();
        toolBarHelper.getToolbarTitle().setText("个人资料");
        baseBarRightTv = toolBarHelper.getToolbarTextRight();
        baseBarRightTv.setText("编辑");
        baseBarRightTv.setVisibility(View.VISIBLE);

        llUserHead = ((LinearLayout) findViewById(R.id.ll_user_head));
        ivUserHead = ((CircleImageView) findViewById(R.id.iv_user_head));
        llUserNick = ((LinearLayout) findViewById(R.id.ll_user_nick));
        edtUserNick = ((EditText) findViewById(R.id.edt_user_nick));
        llUserType = ((LinearLayout) findViewById(R.id.ll_user_type));
        tvUserType = ((EditText) findViewById(R.id.tv_user_type));
        llUserAge = ((LinearLayout) findViewById(R.id.ll_user_age));
        tvUserAge = ((TextView) findViewById(R.id.tv_user_age));
        llUserHeight = ((LinearLayout) findViewById(R.id.ll_user_height));
        edtUserHeight = ((EditText) findViewById(R.id.edt_user_height));
        tvHeightUnit = (TextView) findViewById(R.id.tv_height_unit);

        llUserArea = ((LinearLayout) findViewById(R.id.ll_user_area));
        tvUserArea = ((EditText) findViewById(R.id.tv_user_area));
        llUserEmail = ((LinearLayout) findViewById(R.id.ll_user_email));
        edtUserEmail = ((EditText) findViewById(R.id.edt_user_email));
        llUserSignature = ((LinearLayout) findViewById(R.id.ll_user_signature));
        edtUserSignature = ((EditText) findViewById(R.id.edt_user_signature));
        ivHeadArrows = (ImageView) findViewById(R.id.iv_head_arrows);
        ivTypeArrows = (ImageView) findViewById(R.id.iv_type_arrows);
        ivAreaArrows = (ImageView) findViewById(R.id.iv_area_arrows);
        llUserEdu = (LinearLayout) findViewById(R.id.ll_user_edu);
        tvUserEdu = (EditText) findViewById(R.id.tv_user_edu);
        ivEduArrows = (ImageView) findViewById(R.id.iv_edu_arrows);
        // Starts in read-only mode, so the rows ignore clicks until the user taps the toolbar
        // text.
        cutIsAllowEdit(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; each call replaces the earlier listener on the same view, so
        // the handlers do not pile up.
        baseBarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button does both jobs: in view mode it turns editing on, and in edit mode it
                // tries to save. Validation failures leave edit mode on.
                if (nowIsAllowEdit) {
                    saveUserInfo();
                } else {
                    cutIsAllowEdit(true);
                }
            }
        });
        llUserHead.setOnClickListener(this);
        llUserType.setOnClickListener(this);
        tvUserType.setOnClickListener(this);
        llUserEdu.setOnClickListener(this);
        tvUserEdu.setOnClickListener(this);
        llUserArea.setOnClickListener(this);
        tvUserArea.setOnClickListener(this);
        edtUserNick.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores a second tap that comes too fast, so a popup or the picker flow is not opened
        // twice.
        if (isFastDoubleClick()) {
            return;
        }
        if (id == R.id.ll_user_head) {
            checkPermission();
        } else if (id == R.id.ll_user_type || id == R.id.tv_user_type) {
            // These three labels must match the strings saveUserInfo maps to identity codes 0, 1
            // and 2.
            ArrayList<String> userTypes = new ArrayList<>();
            userTypes.add("在校学生");
            userTypes.add("自由工作者");
            userTypes.add("兼职人员");
            // The current text is passed so the wheel can start at the value already chosen.
            WvScrollPopupWindow wvScrollPopupWindow = new WvScrollPopupWindow(mContext, userTypes, tvUserType.getText().toString());
            wvScrollPopupWindow.showAtLocation(tvUserType, Gravity.BOTTOM, 0, 0);
            wvScrollPopupWindow.setOnWvCListener(new WvScrollPopupWindow.OnWvCListener() {
                @Override
                public void onClick(String type) {
                    tvUserType.setText(type);
                }
            });
        } else if (id == R.id.ll_user_area || id == R.id.tv_user_area) {
            ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(UserInfoNewActivity.this);
            // The address wheel always opens at this fixed preset, not at the area currently
            // shown.
            mChangeAddressPopwindow.setAddress("北京市", "北京城区", "东城区");
            mChangeAddressPopwindow.showAtLocation(tvUserArea, Gravity.BOTTOM, 0, 0);
            mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                @Override
                public void onClick(String province, String city, String area) {
                    // The three parts are joined with no separator, and that joined string is what
                    // saveUserInfo sends as the area.
                    tvUserArea.setText(province + city + area);
                }
            });
        } else if (id == R.id.ll_user_edu || id == R.id.tv_user_edu) {
            // Each segment becomes one wheel entry; for example "A/B/C" gives the entries A, B and
            // C.
            String[] split = educationData.split("/");
            ArrayList<String> educations = new ArrayList<>();
            for (String edu : split) {
                educations.add(edu);
            }
            WvScrollPopupWindow wvScrollPopupWindow = new WvScrollPopupWindow(mContext, educations, tvUserEdu.getText().toString());
            wvScrollPopupWindow.showAtLocation(tvUserEdu, Gravity.BOTTOM, 0, 0);
            wvScrollPopupWindow.setOnWvCListener(new WvScrollPopupWindow.OnWvCListener() {
                @Override
                public void onClick(String type) {
                    tvUserEdu.setText(type);
                }
            });
        }

    }

    /**
     * Moves every field between read-only and editable together: button text and color, hints,
     * arrow icons and enabled state. Disabled rows also stop the onClick pickers, because disabled
     * views take no clicks.
     */
    private void cutIsAllowEdit(boolean isAllowEdit) {
        if (isAllowEdit) {
            baseBarRightTv.setText("保存");
            baseBarRightTv.setTextColor(Color.parseColor("#FFA500"));
            edtUserNick.setHint("请输入昵称");
            tvUserType.setHint("请选择职业");
            edtUserHeight.setHint("请输入身高");
            edtUserEmail.setHint("请输入邮箱");
            edtUserSignature.setHint("请输入个性签名");
            tvUserArea.setHint("请选择日常活动地区");

            ivHeadArrows.setVisibility(View.VISIBLE);
            ivTypeArrows.setVisibility(View.VISIBLE);
            ivEduArrows.setVisibility(View.VISIBLE);
            ivAreaArrows.setVisibility(View.VISIBLE);

            llUserHead.setEnabled(true);
            llUserType.setEnabled(true);
            tvUserType.setEnabled(true);
            llUserEdu.setEnabled(true);
            tvUserEdu.setEnabled(true);
            llUserArea.setEnabled(true);
            tvUserArea.setEnabled(true);
            edtUserNick.setEnabled(true);
            edtUserHeight.setEnabled(true);
            edtUserEmail.setEnabled(true);
            edtUserSignature.setEnabled(true);
            // Puts the cursor in the nickname field as soon as edit mode starts.
            edtUserNick.requestFocus();
            edtUserNick.requestFocusFromTouch();

            tvHeightUnit.setVisibility(View.VISIBLE);
        } else {
            baseBarRightTv.setText("编辑");
            baseBarRightTv.setTextColor(Color.parseColor("#333333"));
            edtUserNick.setHint("");
            tvUserType.setHint("");
            edtUserHeight.setHint("");
            edtUserEmail.setHint("");
            edtUserSignature.setHint("");
            tvUserArea.setHint("");

            ivHeadArrows.setVisibility(View.GONE);
            ivTypeArrows.setVisibility(View.GONE);
            ivEduArrows.setVisibility(View.GONE);
            ivAreaArrows.setVisibility(View.GONE);

            llUserHead.setEnabled(false);
            llUserType.setEnabled(false);
            tvUserType.setEnabled(false);
            llUserEdu.setEnabled(false);
            tvUserEdu.setEnabled(false);
            llUserArea.setEnabled(false);
            tvUserArea.setEnabled(false);
            edtUserNick.setEnabled(false);
            edtUserHeight.setEnabled(false);
            edtUserEmail.setEnabled(false);
            edtUserSignature.setEnabled(false);


            // In view mode the height unit is shown only when a height value exists, so an empty
            // height shows no stray unit.
            tvHeightUnit.setVisibility(edtUserHeight.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
        this.nowIsAllowEdit = isAllowEdit;
    }

    /**
     * The loading dialog is created once and reused by the load, the save and the upload, and each
     * of their callbacks dismisses it.
     */
    private void getUserInfo() {
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        if (infoViewModel == null) {
            infoViewModel = new UserInfoPyViewModel(mContext, this,
                    this);
        }
        // The request uses the user id and access token stored in the activity's cache; the result
        // arrives in userInfoData.
        infoViewModel.queryUserDetail(mACache.getAsString("my_user_id"), mACache.getAsString("access_token"));
    }

    /**
     * Reads the edited text, stops early if nothing changed or the height or email check fails,
     * then leaves edit mode and sends the full profile.
     */
    private void saveUserInfo() {
        String userNick = edtUserNick.getText().toString().trim();
        String userHeight = edtUserHeight.getText().toString().trim();
        String userType = tvUserType.getText().toString().trim();
        String userArea = tvUserArea.getText().toString().trim();
        String userEmail = edtUserEmail.getText().toString().trim();
        String userSignature = edtUserSignature.getText().toString().trim();
        String userEdu = tvUserEdu.getText().toString().trim();
        // A save counts as unchanged only when no new avatar was uploaded and every trimmed field
        // equals the value kept by userInfoData. A field loaded as null never equals the text, so
        // it always counts as changed.
        if (TextUtils.isEmpty(userAvatar) && userNick.equals(this.userNick) && userHeight.equals(this.userHeight) && userType.equals(this.userType) && userArea.equals(this.userArea) && userEmail.equals(this.userEmail) && userSignature.equals(this.userSignature) && userEdu.equals(this.userEducation)) {
            ToastUtils.showShort(mContext, "未做任何修改");
            return;
        }
        if (!TextUtils.isEmpty(userHeight)) {
            // The bounds are inclusive: 130 and 230 pass, while 129 or 231 shows the toast and
            // keeps edit mode on.
            if (Integer.parseInt(userHeight) < 130 || Integer.parseInt(userHeight) > 230) {
                ToastUtils.showShort(mContext, "请输入真实身高");
                return;
            }
        }
        if (!TextUtils.isEmpty(userEmail)) {
            // An empty email skips this check, so the user can clear the field.
            if (!StringUtils.isEmail(userEmail)) {
                ToastUtils.showShort(mContext, "邮箱格式不正确，请重新输入");
                return;
            }
        }
        // Edit mode ends before the request is sent, so the fields are locked again while the save
        // is running.
        cutIsAllowEdit(false);

        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        // The cached access token is passed as the last argument of upUserInfo.
        String userId = mACache.getAsString("access_token");
        if (upInfoViewModel == null) {
            upInfoViewModel = new UpUserInfoPyViewModel(mContext, this, this);
        }
        // Turns the chosen label back into its code; any text that matches none of the three
        // labels falls back to "0".
        String idenType = "0";
        if (userType.equals("在校学生")) {
            idenType = "0";
        } else if (userType.equals("自由工作者")) {
            idenType = "1";
        } else if (userType.equals("兼职人员")) {
            idenType = "2";
        }
        // Sends the uploaded avatar name, or an empty value if no new one was uploaded. Name,
        // weight and QQ were never editable, so their loaded values go back unchanged.
        upInfoViewModel.upUserInfo(userAvatar, userNick, userName, userHeight, userWidth, userArea, idenType, userEmail, userQQ, userSignature, userEdu, userId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission() {
        // Before API 23 permissions are granted at install time, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ArrayList<String> permissions = new ArrayList<>();
            // Collects each permission not yet granted; if the list ends up empty, the picker
            // opens right away.
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            if (permissions.size() > 0) {//有权限没有通过，需要申请
                String[] permissionsArr = new String[permissions.size()];
                permissionsArr = permissions.toArray(permissionsArr);
                // Only asks for the missing permissions; onRequestPermissionsResult opens the
                // picker after the user grants them.
                requestPermissions(permissionsArr, SDK_PERMISSION_REQUEST);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                choosePhoto();
            }
        } else {
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != SDK_PERMISSION_REQUEST || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        choosePhoto();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * Opens a full-screen chooser with camera and gallery options; tapping the background area
     * dismisses it without a choice.
     */
    private void choosePhoto() {
        View v = LayoutInflater.from(UserInfoNewActivity.this).inflate(R.layout.view_pop_chose_phote, null);
        TextView take = (TextView) v.findViewById(R.id.take);
        TextView local = (TextView) v.findViewById(R.id.local);
        LinearLayout content = (LinearLayout) v.findViewById(R.id.content);

        // -1 is MATCH_PARENT for both sides, and true makes the popup focusable so it takes
        // touches and back presses.
        window = new PopupWindow(v, -1, -1, true);
        View views = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(views, Gravity.BOTTOM, 0, 0);

        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent picture = CropImage.getImageIntent();
                startActivityForResult(picture, TAG_LOCAL);
                window.dismiss();
            }
        });
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent camera = new Intent();
                camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no mounted external storage it returns before making a file, and the
                // chooser stays open.
                if (!Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File dir = getCacheDir(mContext, "photo");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The timestamp in the name gives each capture a new file, so an older photo is
                // never overwritten.
                img = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");

                if (!img.exists()) {
                    try {
                        img.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The camera writes the full image to this file URI, which is why TAG_CAMERA reads
                // img rather than the returned intent.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(img));
                startActivityForResult(camera, TAG_CAMERA);
                window.dismiss();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * Uses the external cache directory when there is one, else the internal cache, and appends
     * the subfolder name, such as "photo".
     */
    private File getCacheDir(Context context, String type) {
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        return new File(file, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop screen returns something other than RESULT_OK and is
        // ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAG_CAMERA: {
                    // Both source cases end the same way: the absolute file path goes to the crop
                    // screen, and its result returns as TAG_COMPLETE.
                    path = img.getAbsolutePath();
                    Intent headCrop = new Intent(UserInfoNewActivity.this, CropHeadIconActivity.class);
                    headCrop.putExtra("path", path);
                    startActivityForResult(headCrop, TAG_COMPLETE);
                    break;
                }
                case TAG_LOCAL: {
                    Uri uri = data.getData();
                    // Gallery results come back as a content URI, which PicHelper turns into a
                    // file path the crop screen can open.
                    path = PicHelper.getPath(mContext, uri);
                    Intent headCrop = new Intent(UserInfoNewActivity.this, CropHeadIconActivity.class);
                    headCrop.putExtra("path", path);
                    startActivityForResult(headCrop, TAG_COMPLETE);
                    break;
                }
                // The crop screen returns the cropped file's URI. It is shown at once as the head
                // image, then uploaded, and uploadSuccess saves the name for the next save.
                case TAG_COMPLETE: {
                    Uri uri = data.getData();
                    img = new File(uri.getPath());
                    Glide.with(mContext).load(uri).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().override(600, 200).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUserHead);
                    list.clear();
                    list.add(uri.getPath());
                    if (list != null && list.size() > 0) {
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        dialog.show();
                        if (uploadPicUtils == null) {
                            // Created once with the LOGO upload type and this activity as
                            // callback, then reused for later crops.
                            uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.LOGO.toString(), true, this);
                        }
                        uploadPicUtils.uploadPics(list);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void userInfoData(UserInfoDataPyBean user) {
        userInfoBean = user;
        //上传至本地缓存
        mACache.put("user_logo", user.getAvatarpath());
        Glide.with(mContext).load(user.getAvatarpath()).fitCenter().override(500, 500).error(R.mipmap.icon_head_logout).dontAnimate().into(ivUserHead);
        userNick = user.getNickname();
        userName = user.getName();
        userType = user.getIdentityName();
        String h = TextUtils.isEmpty(user.getHeight()) ? "" : user.getHeight();
        // A value with a decimal point is read as a number and multiplied by 100; for example
        // "1.75" becomes "175", while "175" is kept as it is.
        if (h.contains(".")) {
            userHeight = String.valueOf(Math.round(Float.parseFloat(h) * 100));
        } else {
            userHeight = h;
        }
        userWidth = user.getWeight();
        userArea = user.getCity();
        userEmail = user.getEmail();
        userQQ = userInfoBean.getQqcode();
        userSignature = user.getSignature();
        userEducation = user.getEducation();
        // The education picker depends on this list, so it is only usable after this callback.
        educationData = user.getEducation_list();
        edtUserNick.setText(TextUtils.isEmpty(userNick) ? "" : userNick);
        tvUserType.setText(TextUtils.isEmpty(userType) ? "" : userType);
        // The unit label follows the height value: it is hidden when the height is empty.
        if (TextUtils.isEmpty(userHeight)) {
            edtUserHeight.setText("");
            tvHeightUnit.setVisibility(View.GONE);
        } else {
            edtUserHeight.setText(userHeight);
            tvHeightUnit.setVisibility(View.VISIBLE);
        }
        tvUserArea.setText(TextUtils.isEmpty(userArea) ? "" : userArea);

        tvUserAge.setText(TextUtils.isEmpty(user.getAge()) ? "" : user.getAge());
        edtUserEmail.setText(TextUtils.isEmpty(userEmail) ? "" : userEmail);
        edtUserSignature.setText(TextUtils.isEmpty(userSignature) ? "" : userSignature);
        tvUserEdu.setText(TextUtils.isEmpty(userEducation) ? "" : userEducation);

        // Closes the loading dialog that getUserInfo opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void upUserInfo(String str) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        userAvatar = null;
        userNick = edtUserNick.getText().toString().trim();
        userHeight = edtUserHeight.getText().toString().trim();
        userType = tvUserType.getText().toString().trim();
        userArea = tvUserArea.getText().toString().trim();
        userEmail = edtUserEmail.getText().toString().trim();
        userSignature = edtUserSignature.getText().toString().trim();
        userEducation = tvUserEdu.getText().toString().trim();
        ToastUtils.showShort(mContext, "保存成功");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void uploadSuccess(List<String> imgName) {
        userAvatar = imgName.get(0);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadError(String error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(mContext, "头像上传失败，请重试");
    }
}
