/*
 * Edits an enterprise account's profile. It loads the current details from the server, lets the
 * user change the logo, nature, industries and address through child screens, and saves everything
 * in one update call. onCreate reads the "isForm" extra, and unless it is "login" a detail request
 * fills the form through getEnterpriceUserInfo. Child screens report back through onActivityResult
 * under request codes 10 to 17. The logo goes from camera or gallery to crop to upload, and the
 * uploaded URL is kept in avatarpath until the toolbar's save text runs submit.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.CropImage;
import com.common.utils.PicHelper;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.utils.GlideUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.data.home.model.IndustryBean;
import com.lanvovia.data.home.model.IndustryListBean;
import com.lanvovia.data.user.model.UpEnterpriceUserPyBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.user.model.UserUpHeadPyBean;
import com.lanvovia.viewmodel.home.IndustryViewModel;
import com.lanvovia.viewmodel.home.presenter.IndustryPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.UpEnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.UpEnterpriseHeadPyViewModel;
import com.lanvovia.viewmodel.user.UpUserInfoMainViewModel;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.UpEnterpriseHeadPyPresenter;
import com.lanvovia.viewmodel.user.presenter.UpUserInfoMainPresenter;
import com.lanvovia.viewmodel.user.presenter.UpdateEnterpriceUserPyPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for several view models at once, so their results come back as the presenter
 * and upload callbacks implemented below, all on this one instance.
 */
public class IncUserInfoActivity extends BaseActivity implements View.OnClickListener, UpEnterpriseHeadPyPresenter, IndustryPresenter, UpdateEnterpriceUserPyPresenter, EnterpriseUserInfoPyPresenter, UpUserInfoMainPresenter, UploadPicUtils.UploadPicCallBack {
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    private UpEnterpriseHeadPyViewModel upHeadViewModel;
    private IndustryViewModel industryViewModel;
    private CircleImageView ivHead;
    /**
     * Working copies of form values. avatarpath is the only one that persists between screens: it
     * is filled from the server logo or from an upload result, and submit refuses to save while it
     * is empty.
     */
    private String avatarpath, shortName, introduce, mail, nature, address, contact, phone, industryName, incName, incCreditCode, incRegisterAddress, incTimeLast, incRepresent, industrySave;
    private TextView tvCertification;
    private ImageView ivLogo;
    private ContainsEmojiEditText etIntroduce, etMail, etPhone, etContact, etShort;
    private TextView tvNature;
    private TextView tvIndustry;
    private TextView tvLicense;
    private TextView tvAddress;

    private LinearLayout natureLayout, industryLayout, licenseLayout, addressLayout;
    /**
     * Value of the "isForm" intent extra. "login" means the screen is part of the first sign-in,
     * which hides the back arrow, blocks the back key, skips the initial detail load and changes
     * what happens after a successful save.
     */
    private String isForm;

    private TextView headText;
    private UpUserInfoMainViewModel upUserInfoMainViewModel;
    private String natureName, selectIndustryIds;

    /**
     * Request code passed to requestPermissions in getHead.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private Toolbar layoutToolbar;
    private RelativeLayout logoLayout;
    private LinearLayout mHeadLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private ImageView enter;
    private TextView mTvCreditCount;
    private UpEnterpriceUserInfoPyViewModel incUpUserViewModel;
    private String id_2;
    String permissionInfo;
    private int type = 1;
    /**
     * Last detail object from the server. The license row's click handler reads its audit field,
     * so it must have been loaded before that row is tapped.
     */
    private UserInfoDataPyBean userInfoDataBean;
    private String industryCode;
    private String username;
    /**
     * Address last chosen or loaded; it is handed to the address screen so that screen can start
     * from it.
     */
    private String saveAddress;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("img") != null) {
            img = new File(savedInstanceState.getString("img"));
        }
        // Uses the base class's toolbar-aware setContentView, which must run before initView looks
        // up views and the toolbar helper.
        setContentView(R.layout.inc_page_user_info, ToolBarType.Default, R.id.layout_toolbar);
        // initView must run first because it sets isForm, which the check below depends on.
        initView();
        // 非登录进入时加载企业资料
        if (!"login".equals(isForm)) {
            initNetForUserInfo();
        }
    }

    /**
     * Starts the detail request with the cached access token. The result arrives asynchronously in
     * getEnterpriceUserInfo, or in requestError if it fails.
     */
    private void initNetForUserInfo() {
        enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(ACache.get(mContext).getAsString("access_token"), "1");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (img != null) {
            outState.putString("img", img.getAbsolutePath());
        }
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    /**
     * Looks up every view, wires the click listeners, configures the toolbar and its collapse
     * colouring, and sets isForm. Swipe-back is turned off so the screen can only be left through
     * the paths below.
     */
    private void initView() {
        setSwipeBackEnable(false);

        isForm = getIntent().getStringExtra("isForm");
        if ("login".equals(isForm)) {
            getToolBarHelper().getToolbarBack().setVisibility(View.GONE);
        } else {
            getToolBarHelper().getToolbarBack().setVisibility(View.VISIBLE);
        }


        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mHeadLayout = (LinearLayout) findViewById(R.id.head_layout);
        // Giving the header focus keeps the first edit text from grabbing focus and opening the
        // keyboard when the screen opens.
        mHeadLayout.setFocusable(true);
        mHeadLayout.setFocusableInTouchMode(true);
        mHeadLayout.requestFocus();
        //头像
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvCertification = (TextView) findViewById(R.id.tv_certification);
        headText = (TextView) findViewById(R.id.head_text);
        layoutToolbar = (Toolbar) findViewById(R.id.layout_toolbar);
        logoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
        enter = (ImageView) findViewById(R.id.enter);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        etShort = (ContainsEmojiEditText) findViewById(R.id.et_short);
        natureLayout = (LinearLayout) findViewById(R.id.nature_layout);
        mTvCreditCount = (TextView) findViewById(R.id.tv_creditCount);
        tvNature = (TextView) findViewById(R.id.tv_nature);
        industryLayout = (LinearLayout) findViewById(R.id.industry_layout);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        licenseLayout = (LinearLayout) findViewById(R.id.license_layout);
        tvLicense = (TextView) findViewById(R.id.tv_license);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etIntroduce = (ContainsEmojiEditText) findViewById(R.id.et_introduce);
        etContact = (ContainsEmojiEditText) findViewById(R.id.et_contact);
        etMail = (ContainsEmojiEditText) findViewById(R.id.et_mail);
        etPhone = (ContainsEmojiEditText) findViewById(R.id.et_phone);

        ivHead.setOnClickListener(this);
        headText.setOnClickListener(this);
        logoLayout.setOnClickListener(this);
        natureLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        // The right toolbar text is the save button; its clicks reach onClick with id
        // toolbar_text_right and run submit.
        mToolBarHelper.setToolbarTextRightOnClickListener(this);
        mToolBarHelper.setIsShownDividerLine(false);
        mToolBarHelper.getToolBar().setBackgroundResource(android.R.color.transparent);
        mToolBarHelper.setToolbarRightTextVisibility(View.VISIBLE);
        mToolBarHelper.setToolbarTextRight("保存");
        mToolBarHelper.setToolbarTitle("企业资料");

        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. For example, -100 keeps white icons and text over the header image, while
        // -200 switches them to black for the collapsed bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i > -170) {
                    mToolBarHelper.getToolbarBack().setImageResource(R.mipmap.ic_black_white);
                    mToolBarHelper.getToolbarTextRight().setTextColor(getResources().getColor(R.color.white));
                    mToolBarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.white));
                } else {
                    mToolBarHelper.getToolbarBack().setImageResource(R.mipmap.ic_black);
                    mToolBarHelper.getToolbarTextRight().setTextColor(getResources().getColor(R.color.black_text));
                    mToolBarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.black_text));
                }
            }
        });
        // When the cached verify_state is "1" or "2", the license row is hidden, so its click
        // branch cannot be reached.
        String verifyState = mACache.getAsString("verify_state");
        if (verifyState != null) {
            if (verifyState.equals("1") || verifyState.equals("2")) {
                licenseLayout.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Routes every click on this screen. Child screens are started for a result, and their request
     * codes are matched again in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_head || v.getId() == R.id.logo_layout) {
            getHead();
        } else if (v.getId() == R.id.nature_layout) {
            // Passes the current nature text, or "" when it is empty, so the nature screen can
            // preselect it; the answer returns under code 13.
            Intent intent = new Intent(this, IncNatureActivity.class);
            intent.putExtra("natureName", TextUtils.isEmpty(tvNature.getText().toString()) ? "" : tvNature.getText().toString());
            startActivityForResult(intent, 13);
        } else if (v.getId() == R.id.industry_layout) {
            // 判断是否已选行业,已选则不让跳转到行业页面
            if (isSettingIndustry){
                // Once isSettingIndustry is true, from loaded data or a previous pick, the
                // industry screen is never opened again.
                ToastUtils.showShort(mContext,"企业所属行业,选择以后不能更改");

            }else {
                // Sends the current list so the industry screen can show what is already chosen;
                // the new selection returns under code 14.
                Bundle bundle = new Bundle();
                bundle.putSerializable("industryList", industryList);
                Intent intent = new Intent(this, IncIndustryActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 14);
            }

        } else if (v.getId() == R.id.license_layout) {
            // Details not loaded (the first sign-in never loads them), an empty audit value or "0"
            // opens license verification, and so does "3" below. "1" only shows a toast, and "2"
            // does nothing.
            if (userInfoDataBean == null || TextUtils.isEmpty(userInfoDataBean.getEaudit()) || userInfoDataBean.getEaudit().equals("0")) {
                //未认证
                Intent intent = new Intent(this, LicenseVerificationActivity.class);
                intent.putExtra("bean", userInfoDataBean);
                startActivityForResult(intent, 15);
                return;
            }
            if (userInfoDataBean.getEaudit().equals("1")) {
                //认证中，点击提示请稍后
                ToastUtils.showShort(mContext, "认证中请稍后");
            } else if (userInfoDataBean.getEaudit().equals("2")) {
                //已认证,禁止点击

            } else if (userInfoDataBean.getEaudit().equals("3")) {
                //认证失败,允许再次认证
                Intent intent = new Intent(this, LicenseVerificationActivity.class);
                intent.putExtra("bean", userInfoDataBean);
                startActivityForResult(intent, 15);
            }
        } else if (v.getId() == R.id.address_layout) {
            getAddress();
        } else if (v.getId() == R.id.toolbar_text_right) {
            submit();
        } else if (v.getId() == R.id.head_text) {

        }
    }

    /**
     * Reads every field, checks them in a fixed order and stops at the first failure with a toast.
     * Only when all checks pass does it send the update, whose reply arrives in
     * UpdateEnterpriseUserInfo. Nature and address are not checked and may be sent empty.
     */
    private void submit() {
        username = headText.getText().toString().trim();
        shortName = etShort.getText().toString().trim();
        introduce = etIntroduce.getText().toString().trim();
        mail = etMail.getText().toString().trim();
        natureName = tvNature.getText().toString().trim();
        address = tvAddress.getText().toString().trim();
        contact = etContact.getText().toString().trim();
        phone = etPhone.getText().toString().trim();


        // avatarpath is still empty when no logo came from the server and no upload has finished
        // yet, because uploadSuccess sets it asynchronously.
        if (TextUtils.isEmpty(avatarpath)) {
            ToastUtils.showShort(mContext, "公司LOGO不能为空");
            return;
        }

        if (TextUtils.isEmpty(shortName)) {
            ToastUtils.showShort(mContext, "公司简称不能为空");
            return;
        }
        if (TextUtils.isEmpty(introduce)) {
            ToastUtils.showShort(mContext, "公司简介不能为空");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort(mContext, "联系人不能为空");
            return;
        }
        // A contact made only of digits is rejected, so "12345" fails while "Li 2" passes,
        // provided StringUtils.isNumeric checks for digits only.
        if (StringUtils.isNumeric(contact)) {
            ToastUtils.showShort(mContext, "联系人不能为纯数字");
            return;
        }

        if (TextUtils.isEmpty(mail)) {
            ToastUtils.showShort(mContext, "公司邮箱不能为空");
            return;
        }
        if (!StringUtils.isEmail(mail)) {
            ToastUtils.showShort(mContext, "邮箱格式不正确，请重新输入");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机不能为空");
            return;
        }

        // 拼接所选行业的cid集合
        StringBuffer buffer = null;
        // Joins the chosen industries' cids with commas, so cids 3 and 7 become "3,7". With an
        // empty list, selectIndustryIds keeps its earlier value, which is null if nothing was ever
        // selected.
        if (null != industryList && industryList.size() > 0) {
            for (IndustryBean bean : industryList) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append(bean.getCid());
                } else {
                    buffer.append("," + bean.getCid());
                }
            }
            if (industryViewModel == null) {
                industryViewModel = new IndustryViewModel(mContext, this, this);
            }
            selectIndustryIds = buffer.toString();
        }

        if (incUpUserViewModel == null) {
            incUpUserViewModel = new UpEnterpriceUserInfoPyViewModel(mContext, this);
        }

        // Strips the fixed URL prefix from the logo address before it is sent. avatarpath itself
        // is changed, so later saves send the already shortened value.
        avatarpath = avatarpath.replaceAll("http://s.cdn.example/", "");
        // The final "1" argument is the same constant passed to the detail and head requests.
        incUpUserViewModel.incUpUser(avatarpath, shortName, natureName, selectIndustryIds, address, introduce, contact, mail, phone, "1");
    }


    /**
     * Opens the address screen through ActivityNavigator with request code 17 and the last saved
     * address; the chosen address comes back in onActivityResult.
     */
    private void getAddress() {
        //跳转地址列表
        Bundle bundle = new Bundle();
        bundle.putString("saveAddress", saveAddress);
        ActivityNavigator.navigator().navigateTo(IncAddressActivity.class, bundle, 17);
    }

    //相册
    String path;
    /**
     * File the camera writes to. It is replaced by the cropped file when the crop result arrives,
     * so it is shared across the camera and crop steps.
     */
    File img;

    /**
     * On API 23 and above, collects the camera and storage permissions that are not yet granted
     * and requests them together. The photo chooser opens only when nothing is missing; on older
     * versions the install-time grants are enough, so it opens at once.
     */
    @TargetApi(23)
    private void getHead() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 相机权限
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            // When a request is made, this method returns without opening the chooser;
            // onRequestPermissionsResult opens it once the user grants.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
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
        if (requestCode == SDK_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePhoto();
        }
    }

    /**
     * Shows a full-screen popup with "take photo", "choose from gallery" and a backdrop; tapping
     * the backdrop dismisses it. Gallery results return under code 11 and camera results under
     * code 10.
     */
    private void choosePhoto() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_chose_phote, null);
        TextView takePhotoText = (TextView) view.findViewById(R.id.take);
        TextView localPhoteText = (TextView) view.findViewById(R.id.local);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        // Full-screen and focusable, so the popup takes touches and back presses until it is
        // dismissed.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(LayoutInflater.from(this).inflate(R.layout.main, null), Gravity.BOTTOM, 0, 0);

        //从相册选择头像
        localPhoteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = CropImage.getImageIntent();
                startActivityForResult(intent, 11);
                window.dismiss();
            }
        });

        //拍照获取头像
        takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera = new Intent();
                camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                // Without mounted external storage the camera is not started and the popup stays
                // open.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                // 文件夹路径
                File path = getCacheDir(mContext,"photo");
                // mkdirs creates the "photo" cache subfolder, including any missing parents, the
                // first time it is needed.
                if (!path.exists()) {
                    path.mkdirs();
                }
                // A millisecond timestamp in the name gives each capture its own file, for example
                // IMG1700000000000.jpg.
                img = new File(path, "IMG" + System.currentTimeMillis() + ".jpg");
                if (!img.exists()) {
                    try {
                        img.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // EXTRA_OUTPUT makes the camera write the full image into img instead of returning
                // a thumbnail, which is why the camera result reads img rather than data.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(img));
                startActivityForResult(camera, 10);
                window.dismiss();
            }
        });

        //点击关闭窗口
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
    }


    /**
     * Only RESULT_OK (-1) is handled; a cancelled child screen leaves the form as it was. The logo
     * chain runs 10 or 11, then crop (12), then upload, and the other codes copy the chosen value
     * into the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // The camera result carries no data; the photo is in the file passed as EXTRA_OUTPUT,
            // so img must still be the one created in choosePhoto.
            case 10:
                //拍摄照片后的本地图片
                path = img.getAbsolutePath();
                Intent intent3 = new Intent(this, IncCropHeadIconActivity.class);
                intent3.putExtra("path", path);
                startActivityForResult(intent3, 12);

                break;
            case 11:
                //图片库回调
                Uri uri1 = data.getData();
                // Turns the gallery Uri into a file path, because the crop screen takes a "path"
                // extra rather than a Uri.
                path = PicHelper.getPath(mContext, uri1);
                Intent intent2 = new Intent(this, IncCropHeadIconActivity.class);
                intent2.putExtra("path", path);
                startActivityForResult(intent2, 12);
                break;
            case 12:
                //裁剪后显示并上传图片
                Uri uri = data.getData();
                // The crop screen returns a Uri whose path is used as a local file. The image is
                // previewed in both the logo and the head views, then uploaded as the only item of
                // a LOGO upload.
                img = new File(uri.getPath());
                GlideUtils.getInstance().loadImage(mContext, uri, ivLogo);
                GlideUtils.getInstance().loadImage(mContext, uri, ivHead);
                // The list is cleared first so each crop uploads just the newest image;
                // uploadSuccess then takes its first URL.
                list.clear();
                list.add(uri.getPath());
                if (list != null && list.size() > 0) {
                    uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.LOGO.toString(), true, this);
                    uploadPicUtils.uploadPics(list);
                }
                break;

            case 13:
                //选择企业性质后
                natureName = data.getStringExtra("natureName");
                tvNature.setText(natureName);
               break;
            case 14:
                //选择所属行业后
                if (industryList != null) {
                    industryList.clear();
                }
                // Replaces the whole selection with the returned list. A non-empty list locks the
                // industry row through isSettingIndustry, and names are joined with two spaces, so
                // "A" and "B" show as "A  B".
                industryList = (ArrayList<IndustryBean>) data.getSerializableExtra("industry");
                if (null != industryList && industryList.size() > 0) {
                    isSettingIndustry = true;
                    StringBuffer buffer = null;
                    for (IndustryBean bean : industryList) {
                        if (buffer == null) {
                            buffer = new StringBuffer();
                            buffer.append(bean.getCname());
                        } else {
                            buffer.append("  " + bean.getCname());
                        }
                    }
                    tvIndustry.setText(buffer.toString());
                }else {
                    isSettingIndustry = false;
                }

                break;

            case 15:

                break;

            case 16:
                //修改昵称后
                username = data.getStringExtra("username");
                headText.setText(username);

                break;
            case 17:
                // Shows the returned address and also keeps it in saveAddress, so the address
                // screen starts from it next time.
                tvAddress.setText(data.getStringExtra("address"));
                saveAddress = data.getStringExtra("address");
                break;
        }

    }

    /**
     * Upload helper and its path list; the list holds one path per crop result.
     */
    private UploadPicUtils uploadPicUtils;
    private List<String> list = new ArrayList<>();

    /**
     * Sends the image inline as Base64 together with the cached entid, which getEnterpriceUserInfo
     * stores. Any exception is only printed, and the reply arrives in upUserHead.
     */
    private void upLoadHead(File img) {
        if (upHeadViewModel == null) {
            upHeadViewModel = new UpEnterpriseHeadPyViewModel(mContext, this, this);
        }

        try {
            LogUtils.i("entid==" + ACache.get(mContext).getAsString("entid"));
            upHeadViewModel.upHead(getImageStr(img), "1", ACache.get(mContext).getAsString("entid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the file into a bitmap and encodes it as Base64. The return value is null when any
     * step throws.
     */
    private String getImageStr(File img) {
        Bitmap bitmap = null;
        String imgStr = null;
        try {
            if (img != null) {
                bitmap = BitmapFactory.decodeFile(img.getPath());
            }
            imgStr = Bitmap2StrByBase64(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgStr;
    }

    //获取缓存目录下的子目录
    private File getCacheDir(Context context, String uniqueName) {
        // 获取外部缓存目录，有可能为null，此时使用内部缓存目录
        File cachePath = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal cache is used instead.
        if (cachePath == null) {
            cachePath = context.getCacheDir();
        }
        return new File(cachePath, uniqueName);

    }


    /**
     * Compresses the bitmap to JPEG in memory and returns the bytes as one Base64 line; NO_WRAP
     * leaves out line breaks.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        try {
            bos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, so large images give long strings.
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
            bytes = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Returns false and adds the permission to the list only when it is missing and no rationale
     * should be shown. A granted permission, or a missing one that needs a rationale, returns true
     * and is not added here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {

        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                // 用户否决权限申请时的提示
                return true;
            } else {
                // 申请权限
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Callback for the inline head upload in upLoadHead; an empty or null list shows nothing.
     */
    @Override
    public void upUserHead(List<UserUpHeadPyBean> userUpHeadPyBean) {
        if (userUpHeadPyBean != null && userUpHeadPyBean.size() > 0) {
            Toast.makeText(mContext, "头像上传成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Industries currently selected, from server data or the industry screen; submit builds the
     * cid string from it.
     */
    private ArrayList<IndustryBean> industryList = new ArrayList<>();
    /**
     * True once any industry is set, which makes the industry row show a toast instead of opening
     * the picker.
     */
    private boolean isSettingIndustry = false;

    /**
     * Fills the whole form from the loaded details and caches the logo and entid for other
     * requests. It runs after the first load and again after each save outside the login flow, so
     * every field is overwritten from the server each time.
     */
    @Override
    public void getEnterpriceUserInfo(final UserInfoDataPyBean user) {
        userInfoDataBean = user;
        // An empty server logo keeps whatever avatarpath already holds, such as a URL uploaded
        // earlier.
        if (!TextUtils.isEmpty(user.getLogo())) {
            avatarpath = user.getLogo();
        }
        // The cache key is written even when avatarpath is still null.
        mACache.put("user_logo", avatarpath);
        Glide.with(this).load(user.getLogo()).fitCenter().override(700, 700).error(R.mipmap.bee).into(ivHead);
        GlideUtils.getInstance().loadImage(mContext, user.getLogo(), ivLogo);
        // The cached entid is what upLoadHead sends with the head image.
        mACache.put("entid", user.getEntid());
        LogUtils.i("entid2==" + user.getEntid());


        // Maps the audit value to a label: empty or "0", "1", "2" and "3" each get their own text.
        // The header shows the name, or a masked phone number when the name is empty.
        if (TextUtils.isEmpty(user.getEaudit()) || user.getEaudit().equals("0")) {
            tvCertification.setText("未认证");
            if (TextUtils.isEmpty(user.getName())) {
                headText.setText(StringUtils.showMidHintPhone(user.getPhone()));
            } else {
                headText.setText(user.getName());
            }
        } else {

            if (user.getEaudit().equals("1")) {
                tvCertification.setText("认证中");
                if (TextUtils.isEmpty(user.getName())) {
                    headText.setText(StringUtils.showMidHintPhone(user.getPhone()));
                } else {
                    headText.setText(user.getName());
                }

            } else if (user.getEaudit().equals("2")) {
                tvCertification.setText("已认证");
                if (TextUtils.isEmpty(user.getName())) {
                    String phone = StringUtils.showMidHintPhone(user.getPhone());
                    headText.setText(phone);
                } else {
                    headText.setText(user.getName());
                }

            } else if (user.getEaudit().equals("3")) {
                tvCertification.setText("认证失败");
                if (TextUtils.isEmpty(user.getName())) {
                    headText.setText(StringUtils.showMidHintPhone(user.getPhone()));
                } else {
                    headText.setText(user.getName());
                }
            }
        }

        // The credit line is shown only when an entid exists. With audit "2" it also needs a
        // non-empty credit; otherwise it is set even when the credit is empty.
        if (!TextUtils.isEmpty(user.getEntid())) {
            if ("2".equals(user.getEaudit())) {
                if (!TextUtils.isEmpty(user.getCredit())) {
                    mTvCreditCount.setText("诚信值 " + user.getCredit());
                }
            } else {
                mTvCreditCount.setText("诚信值 " + user.getCredit());
            }
        }

        etIntroduce.setText(TextUtils.isEmpty(user.getDesc()) ? "" : user.getDesc());
        etMail.setText(TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        etShort.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName());
        etPhone.setText(TextUtils.isEmpty(user.getContactTelephone()) ? "" : user.getContactTelephone());
        tvAddress.setText(TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress());
        etContact.setText(TextUtils.isEmpty(user.getContact()) ? "" : user.getContact());
        saveAddress = TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress();
        tvNature.setText(TextUtils.isEmpty(user.getEnterpriseNatureName()) ? "" : user.getEnterpriseNatureName());

        // Replaces the industry list with the server's, then rebuilds the label and the lock flag
        // the same way as the code 14 result.
        if (industryList != null) {
            industryList.clear();
        }
        industryList = (ArrayList<IndustryBean>) user.getIndustries_data();
        if (null != industryList && industryList.size() > 0) {
            isSettingIndustry = true;
            StringBuffer buffer = null;
            for (IndustryBean bean : industryList) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append(bean.getCname());
                } else {
                    buffer.append("  " + bean.getCname());
                }
            }
            tvIndustry.setText(buffer.toString());
        }else {
            isSettingIndustry = false;
        }

    }

    /**
     * Only logs; no view state depends on this result.
     */
    @Override
    public void upUserInfoMain(String code) {
        LogUtils.d("企业   更新基本信息成功");
    }

    /**
     * When the industry save succeeds, a flag and the joined cid string are cached so other
     * screens can tell industries are already set.
     */
    @Override
    public void saveIndustryResult(Boolean isSuccess) {
        if (isSuccess) {
            mACache.put("is_set_industry", Boolean.valueOf(true));
            mACache.put("save_industry_ids", selectIndustryIds);
        }

    }

    @Override
    public void getIndustryListResult(IndustryListBean industryListBean) {
    }

    /**
     * Success callback for submit. On the login path it caches entid and the enterprise role,
     * opens HomeActivity and posts a LOGIN_SUCCESS bus event, but only when the reply has an
     * entid. Otherwise it reloads the details so the form shows the saved values.
     */
    @Override
    public void UpdateEnterpriseUserInfo(UpEnterpriceUserPyBean upEnterpriceUserPyBean) {
        Toast.makeText(mContext, "更新信息成功", Toast.LENGTH_SHORT).show();
        if ("login".equals(isForm)) {
            mACache.put("entid", upEnterpriceUserPyBean.getEntid());
            mACache.put("user_role", UserRole.enterprise.getRole()+"");
            if (!TextUtils.isEmpty(upEnterpriceUserPyBean.getEntid())) {
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and finishes the
                // activities above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                RxBus.get().post("LOGIN_SUCCESS","登录成功");
            }

        } else {
            initNetForUserInfo();
        }
    }

    @Override
    public void requestError(String error) {
        // Error texts containing "com.lanvovia" are dropped without calling the base handler, so the
        // user sees nothing for them.
        if (error.contains("com.lanvovia")) {
            return;
        }
        super.requestError(error);
    }

    /**
     * The first returned URL becomes the logo sent by the next submit; nothing is saved to the
     * profile until then.
     */
    @Override
    public void uploadSuccess(List<String> list) {
        avatarpath = list.get(0);
        LogUtils.i("url==" + avatarpath);
    }

    @Override
    public void uploadError(String msg) {

    }

    @Override
    public void onBackPressed() {
        // Reads the extra again so the check does not depend on the field's current value. During
        // the login flow back is ignored, so leaving requires a successful save.
        isForm = getIntent().getStringExtra("isForm");
        if (!"login".equals(isForm)) {
            super.onBackPressed();
        }
    }
}
