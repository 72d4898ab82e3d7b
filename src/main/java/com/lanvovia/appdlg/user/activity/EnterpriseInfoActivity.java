/*
 * Shows and edits an enterprise profile: the detail record is fetched with the cached access token
 * and copied into the form by getEnterpriceUserInfo, and submit later sends the edited values
 * back. Nature is picked in a popup, while industries, address and licence verification each open
 * a sub-screen whose result returns through onActivityResult under a TAG_ request code. A new logo
 * goes camera or gallery, then crop, then UploadPicUtils, and uploadSuccess stores the returned
 * URL in avatarpath for the next submit. The "isfrom" extra decides login mode, which hides back,
 * adds a skip action and sends the user home after a successful save.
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
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.common.utils.DialogUtils;
import com.common.utils.PicHelper;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.view.WvScrollPopupWindow;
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
 * Implements several presenter and upload callback interfaces, so the view models and
 * UploadPicUtils created here report their results by calling back into this activity.
 */
public class EnterpriseInfoActivity extends BaseActivity implements View.OnClickListener,
        UpEnterpriseHeadPyPresenter,IndustryPresenter,UpdateEnterpriceUserPyPresenter,
        EnterpriseUserInfoPyPresenter,UpUserInfoMainPresenter,UploadPicUtils.UploadPicCallBack {
    private LinearLayout mLlNoreg;
    private FrameLayout mFrameLayout;
    private CircleImageView mIvHead;
    private TextView mTvCertification;
    private TextView mHeadText;
    private TextView mTvCreditCount;
    private RelativeLayout mLogoLayout;
    private ImageView mEnter;
    private ImageView mIvLogo;
    private ContainsEmojiEditText mEtName;
    private ContainsEmojiEditText mEtShort;
    private LinearLayout mNatureLayout;
    private TextView mTvNature;
    private TextView mTvGolicense;
    private LinearLayout mIndustryLayout;
    private TextView mTvIndustry;
    private LinearLayout mLicenseLayout;
    private TextView mTvLicense;
    private LinearLayout mAddressLayout;
    private TextView mTvAddress;
    private EditText mEtIntroduce;
    private RelativeLayout mRlButtom;
    private EditText mEtIntroduce1;
    private ContainsEmojiEditText mEtContact;
    private ContainsEmojiEditText mEtPhone;
    private ContainsEmojiEditText mEtMail;
    private Button mBtnNext;

    /**
     * Request code handed to requestPermissions when getHead asks for the camera and storage
     * permissions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    String permissionInfo;
    private int type = 1;
    /**
     * Holds the file the camera writes to. After cropping it is replaced by a file built from the
     * cropped image's URI path.
     */
    File img;
    String path;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;

    private String username;
    private String industryName;
    private String address;
    private String nature;
    private String introduce;
    private String contact;
    private String mail;
    private String phone;
    private String shortName;
    private String isForm;
    private String incName;
    private String incCreditCode;
    private String incRepresent;
    private String incTimeLast;//营业期限
    private String incRegisterAddress;//注册地址
    private String industryCode;
    /**
     * Logo URL sent as the first argument of incUpUser. It is set from the server's logo in
     * getEnterpriceUserInfo and replaced by uploadSuccess once a new logo is uploaded.
     */
    private String avatarpath;
    private String industrySave;//所属行业
    private String natureName;//企业性质名称
    private String saveAddress;
    private String id_2;
    private UpEnterpriceUserInfoPyViewModel incUpUserViewModel;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private UpEnterpriseHeadPyViewModel upHeadViewModel;
    private IndustryViewModel industryViewModel;
    /**
     * Selected industries. Results and server data replace this reference rather than adding to
     * it, and submit joins the entries' cids.
     */
    private ArrayList<IndustryBean> industryList = new ArrayList<IndustryBean>();
    /**
     * Reused one-element path list handed to uploadPics. It is cleared before each crop result so
     * only the newest image is uploaded.
     */
    private List<String> list = new ArrayList<>();
    private UploadPicUtils uploadPicUtils;
    private UserInfoDataPyBean userInfoDataBean;
    /**
     * Comma-joined cids built in submit, for example cids 3 and 7 give "3,7". An empty selection
     * resets it to null. saveIndustryResult caches it.
     */
    private String selectIndustryIds;

    private boolean isSettingIndustry = false;
    private UpUserInfoMainViewModel upUserInfoMainViewModel;

    /**
     * Request codes that tell apart the results switched on in onActivityResult; TAG_ADDRESS is
     * passed through ActivityNavigator instead of startActivityForResult.
     */
    private static final int TAG_CAMERA = 10;
    private static final int TAG_LOCAL = 11;
    private static final int TAG_COMPLETE = 12;
    private static final int TAG_NATURE = 13;
    private static final int TAG_INDUSTRY = 14;
    private static final int TAG_LICENSE = 15;
    private static final int TAG_USER_NAME = 16;
    private static final int TAG_ADDRESS = 17;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView runs before the fetch because it reads isForm from the intent and binds the
        // views that getEnterpriceUserInfo later fills.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("img") != null) {
            img = new File(savedInstanceState.getString("img"));
        }
        setContentView(R.layout.enterprise_info);
        initView();
        if ("login".equals(isForm)) {
            initNetForUserInfo();
        }else {
            initNetForUserInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (img != null) {
            outState.putString("img", img.getAbsolutePath());
        }
    }

    /**
     * Recreates the view model on every call. It is called at start and again after a successful
     * non-login update, so the form is refilled from the server.
     */
    private void initNetForUserInfo() {
        enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(ACache.get(mContext).getAsString
                ("access_token"), "1");
    }

    /**
     * Binds every view, then sets up the toolbar and row click handlers according to the entry
     * mode.
     */
    private void initView() {
        mToolBarHelper = getToolBarHelper();
        setSwipeBackEnable(false);
        isForm = getIntent().getStringExtra("isfrom");
        mLlNoreg = (LinearLayout) findViewById(R.id.ll_noreg);
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mTvCertification = (TextView) findViewById(R.id.tv_certification);
        mHeadText = (TextView) findViewById(R.id.head_text1);
        mTvCreditCount = (TextView) findViewById(R.id.tv_creditCount);
        mLogoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
        mEnter = (ImageView) findViewById(R.id.enter);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mEtName = (ContainsEmojiEditText) findViewById(R.id.et_name);
        mTvGolicense = (TextView) findViewById(R.id.tv_golicense);

        mEtShort = (ContainsEmojiEditText) findViewById(R.id.et_short);
        mNatureLayout = (LinearLayout) findViewById(R.id.nature_layout);
        mTvNature = (TextView) findViewById(R.id.tv_nature);
        mIndustryLayout = (LinearLayout) findViewById(R.id.industry_layout);
        mTvIndustry = (TextView) findViewById(R.id.tv_industry);
        mLicenseLayout = (LinearLayout) findViewById(R.id.license_layout);
        mTvLicense = (TextView) findViewById(R.id.tv_license);
        mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mEtIntroduce = (EditText) findViewById(R.id.et_introduce1);
        mRlButtom = (RelativeLayout) findViewById(R.id.rl_buttom);
        mEtIntroduce1 = (EditText) findViewById(R.id.et_introduce1);
        mEtContact = (ContainsEmojiEditText) findViewById(R.id.et_contact);
        mEtPhone = (ContainsEmojiEditText) findViewById(R.id.et_phone);
        mEtMail = (ContainsEmojiEditText) findViewById(R.id.et_mail);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        // In login mode back is hidden and "跳过" (skip) opens HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, so the new task holds only the home screen and this one
        // finishes.
        if ("login".equals(isForm)) {
            mLlNoreg.setVisibility(View.INVISIBLE);
            mToolBarHelper.getToolbarBack().setVisibility(View.GONE);
            mToolBarHelper.setToolbarRightTextVisibility(View.VISIBLE);
            mToolBarHelper.setToolbarTextRight("跳过");
            getToolBarHelper().getToolbarTextRight().setOnClickListener(new View
                    .OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(EnterpriseInfoActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            mLlNoreg.setVisibility(View.VISIBLE);
            mToolBarHelper.getToolbarBack().setVisibility(View.VISIBLE);
        }
        mToolBarHelper.setIsShownDividerLine(false);
        mToolBarHelper.setToolbarTitle("企业资料");
        mIvHead.setOnClickListener(this);
        mHeadText.setOnClickListener(this);
        mNatureLayout.setOnClickListener(this);
        mIndustryLayout.setOnClickListener(this);
        mLicenseLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvGolicense.setOnClickListener(this);
        // A cached verify_state of "1" or "2" hides the licence row entirely. Null or any other
        // value leaves it visible.
        String verify_state = mACache.getAsString("verify_state");
        if (verify_state!=null&&
                (verify_state.equals("1")
                        ||verify_state.equals("2"))){
            mLicenseLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // logo_layout is routed to getHead here, but initView only registers iv_head and
        // head_text1 for the logo, so this branch needs a listener set elsewhere.
        if (v.getId() == R.id.iv_head || v.getId() == R.id.logo_layout) {
            getHead();
        } else if (v.getId() == R.id.nature_layout) {//企业性质
            // Fixed nature choices. The popup is opened with the current text so that value can be
            // preselected.
            final ArrayList<String> types = new ArrayList<String>();
            types.add("国有企业");
            types.add("民营企业");
            types.add("个体户");
            types.add("事业单位");
            types.add("政府机构");
            types.add("非盈利组织");
            types.add("合伙企业");
            types.add("有限责任公司");
            types.add("股份有限公司");
            WvScrollPopupWindow popupWindow = new WvScrollPopupWindow(mContext, types,
                    TextUtils.isEmpty(mTvNature.getText().toString()) ? "" : mTvNature.getText()
                            .toString());
            popupWindow.showAtLocation(mTvNature, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnWvCListener(new WvScrollPopupWindow.OnWvCListener() {
                @Override public void onClick(String value) {
                    // An empty pick falls back to the first entry, so reporting "" shows "国有企业".
                    String typeValue = TextUtils.isEmpty(value) ? types.get(0) : value;
                    mTvNature.setText(typeValue);
                }
            });
        } else if (v.getId() == R.id.industry_layout) {//选择行业
            // Sends the current selection so the industry page can show it. The returned list
            // arrives under TAG_INDUSTRY.
            Bundle bundle = new Bundle();
            bundle.putSerializable("industryList", industryList);
            Intent intent = new Intent(this, IncIndustryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, TAG_INDUSTRY);
        } else if (v.getId() == R.id.license_layout) {//营业执照验证
            // Relies on userInfoDataBean having been set by getEnterpriceUserInfo. A getEaudit of
            // empty/"0" or "3" opens verification with the bean, "1" only shows a toast, and any
            // other value does nothing.
            if (userInfoDataBean == null) {
                return;
            }
            if (TextUtils.isEmpty(userInfoDataBean.getEaudit()) || userInfoDataBean.getEaudit()
                    .equals("0")) {//未认证
                Intent intent = new Intent(this, LicenseVerificationActivity.class);
                intent.putExtra("bean",userInfoDataBean);
                startActivityForResult(intent, TAG_LICENSE);
            } else if (userInfoDataBean.getEaudit().equals("1")) {//认证中
                ToastUtils.showShort(mContext, "认证中请稍后");
                return;

            } else if (userInfoDataBean.getEaudit().equals("3")) {
                Intent intent = new Intent(this, LicenseVerificationActivity.class);
                intent.putExtra("bean",userInfoDataBean);
                startActivityForResult(intent, TAG_LICENSE);
            }
        } else if (v.getId() == R.id.address_layout) {//选择地址
            getAddress();
        } else if (v.getId() == R.id.btn_next) {//提交
            submit();
        } else if (v.getId() == R.id.head_text1) {//选图
            getHead();
        } else if (v.getId() == R.id.tv_golicense) {//未注册跳转
            // This link is made visible only when the fetched record has no entname, and it opens
            // verification without a bean or result code.
            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class);
        }
    }

    /**
     * Reads the form into fields, validates it, then sends one update request. The reply is
     * handled in UpdateEnterpriseUserInfo.
     */
    private void submit() {//提交信息验证
        shortName = mEtShort.getText().toString().trim();
        introduce = mEtIntroduce.getText().toString().trim();
        mail = mEtMail.getText().toString().trim();
        natureName = mTvNature.getText().toString().trim();
        address = mTvAddress.getText().toString().trim();

        contact = mEtContact.getText().toString().trim();
        phone = mEtPhone.getText().toString().trim();

        // In login mode a submit with no logo, short name, introduction, contact, mail, phone or
        // industries is refused. Nature and address are not part of this check.
        if ("login".equals(isForm) && TextUtils.isEmpty(avatarpath) && TextUtils.isEmpty
                (shortName) && TextUtils.isEmpty(introduce)
                && TextUtils.isEmpty(contact) && TextUtils.isEmpty(mail) && TextUtils.isEmpty
                (phone)
                && (industryList == null || industryList.size() <= 0)) {
            ToastUtils.showShort(mContext, "请填写内容");
            return;
        }
        // The email format is only checked when an email was entered, so a blank mail is sent as
        // "".
        if (!TextUtils.isEmpty(mail)) {
            if (!StringUtils.isEmail(mail)) {
                ToastUtils.showShort(mContext, "邮箱格式不正确，请重新输入");
                return;
            }
        }

        //行业code
        if (industryList != null && industryList.size() > 0) {
            // Joins cids with commas in list order, e.g. cids 3, 7 and 9 give "3,7,9". The guard
            // above ensures at least one bean, so buffer is non-null when read.
            StringBuffer buffer = null;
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
        } else {
            selectIndustryIds = null;
        }
        // Created once and reused for later submits.
        if (incUpUserViewModel == null) {
            incUpUserViewModel = new UpEnterpriceUserInfoPyViewModel(mContext, this);
        }
        incUpUserViewModel.incUpUser(avatarpath, shortName, natureName, selectIndustryIds,
                address, introduce, contact, mail, phone,"1");
        // The loading dialog stays up until UpdateEnterpriseUserInfo dismisses it.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
    }

    /**
     * Passes the last chosen or fetched address so the address page can start from it. The result
     * returns under TAG_ADDRESS.
     */
    private void getAddress() {//跳转地址页
        Bundle bundle = new Bundle();
        bundle.putString("saveAddress", saveAddress);
        ActivityNavigator.navigator().navigateTo(IncAddressActivity.class, bundle, TAG_ADDRESS);
    }

    //获取图片
    @TargetApi(Build.VERSION_CODES.M) private void getHead() {
        // From API 23 on, missing camera and storage permissions are gathered. If any are missing
        // they are requested and the chooser is not opened on this tap. Older versions go straight
        // to the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo +=
                        "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        SDK_PERMISSION_REQUEST);
            } else {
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
     * Shows a full-screen chooser popup: "local" opens the gallery, "take" opens the camera, and
     * tapping the content area dismisses it.
     */
    private void choosePhoto() {//选择照片
        View root = LayoutInflater.from(this).inflate(R.layout.view_pop_chose_phote, null);
        TextView tvTake = (TextView) root.findViewById(R.id.take);
        TextView tvLocal = (TextView) root.findViewById(R.id.local);
        LinearLayout content = (LinearLayout) root.findViewById(R.id.content);
        final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A freshly inflated layout serves as the anchor for showAtLocation, with the popup placed
        // at the bottom.
        View view = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        tvLocal.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The gallery intent comes from CropImage, and its picked URI is handled under
                // TAG_LOCAL.
                Intent intent = CropImage.getImageIntent();
                startActivityForResult(intent, TAG_LOCAL);
                window.dismiss();
            }
        });
        tvTake.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera needs mounted external storage. Otherwise the tap returns and the
                // popup stays open.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                // Photos go to a "photo" subfolder, created on first use, as IMG plus the current
                // millis plus ".jpg".
                File dir = getCacheDir(mContext, "photo");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                img = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");
                if (!img.exists()) {
                    try {
                        img.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // EXTRA_OUTPUT makes the camera write to img. The TAG_CAMERA branch reads that
                // field because the camera returns no data for it.
                Uri imgUri = Uri.fromFile(img);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent, TAG_CAMERA);
                window.dismiss();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so earlier values stay
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri selectedImage = null;
        switch (requestCode) {
            case TAG_CAMERA://相机
                // Both camera and gallery results go to IncCropHeadIconActivity with a file path,
                // and the crop comes back under TAG_COMPLETE.
                path = img.getAbsolutePath();
                Intent cIntent = new Intent(this, IncCropHeadIconActivity.class);
                cIntent.putExtra("path", path);
                startActivityForResult(cIntent, TAG_COMPLETE);
                break;
            case TAG_LOCAL://本地
                //获取图片路径
                selectedImage = data.getData();
                // PicHelper turns the gallery's content URI into a file path for the crop screen.
                path = PicHelper.getPath(mContext, selectedImage);
                Intent lIntent = new Intent(this, IncCropHeadIconActivity.class);
                lIntent.putExtra("path", path);
                startActivityForResult(lIntent, TAG_COMPLETE);
                break;
            case TAG_COMPLETE://选图完成
                // The cropped image is shown in both logo views and uploaded as a LOGO. avatarpath
                // changes only when uploadSuccess fires, so a submit before then sends the
                // previous logo.
                selectedImage = data.getData();
                //获取头像路径
                img = new File(selectedImage.getPath());

                GlideUtils.getInstance().loadImage(mContext ,selectedImage, mIvLogo);

                GlideUtils.getInstance().loadImage(mContext ,selectedImage, mIvHead);

                list.clear();
                list.add(selectedImage.getPath());
                if (list != null && list.size() > 0) {
                    uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.LOGO
                            .toString(), true, this);
                    uploadPicUtils.uploadPics(list);
                }

                break;

            case TAG_NATURE:
                natureName = data.getStringExtra("natureName");
                mTvNature.setText(natureName);
                break;
            case TAG_INDUSTRY:
                if (industryList != null) {
                    industryList.clear();
                }
                // Replaced by the returned list, which may be null. Then isSettingIndustry records
                // whether any industry is selected.
                industryList = (ArrayList<IndustryBean>) data.getSerializableExtra("industry");
                if (industryList != null && industryList.size() > 0) {
                    isSettingIndustry = true;
                    //进行拼接
                    StringBuffer buffer = null;
                    // Joins names with two spaces, e.g. "A" and "B" give "A  B". An empty result
                    // leaves the label's old text.
                    for (IndustryBean bean : industryList) {
                        if (buffer == null) {
                            buffer = new StringBuffer();
                            buffer.append(bean.getCname());
                        } else {
                            buffer.append("  " + bean.getCname());
                        }
                    }

                    mTvIndustry.setText(buffer.toString());
                }else {
                    isSettingIndustry = false;
                }
                break;
            case TAG_ADDRESS:
                // The chosen address is both shown and kept in saveAddress, so the next address
                // page starts from it.
                mTvAddress.setText(data.getStringExtra("address"));
                saveAddress = data.getStringExtra("address");
                break;
        }
    }

    /**
     * Sends the image as Base64 with "1" and the entid that getEnterpriceUserInfo cached. Any
     * exception is printed and swallowed.
     */
    private void upLoadHead(File img) {
        if (upHeadViewModel == null) {
            upHeadViewModel = new UpEnterpriseHeadPyViewModel(mContext, this, this);
        }
        try {
            LogUtils.i("entid==" + ACache.get(mContext).getAsString("entid"));
            upHeadViewModel.upHead(getImageStr(img), "1", ACache.get(mContext).getAsString
                    ("entid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file to a bitmap and Base64-encodes it. Exceptions are caught, so the result is
     * null when encoding fails.
     */
    private String getImageStr(File img) {
        Bitmap bitImg = null;
        String path = null;
        try {
            if (img != null) {
                bitImg = BitmapFactory.decodeFile(img.getPath());
            }
            path = Bitmap2StrByBase64(bitImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Prefers the external cache and falls back to internal cache when it is null. The subfolder
     * is not created here; choosePhoto calls mkdirs.
     */
    private File getCacheDir(Context context, String dir) {
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        return new File(file, dir);
    }

    /**
     * Encodes at JPEG quality 100 and uses NO_WRAP, so the Base64 text is one line with no line
     * breaks.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        try {
            bos = new ByteArrayOutputStream();//新建一个字节数组输出流
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
            bytes = bos.toByteArray();//从流中获取字节数组
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);//将字节数组转换为string
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
        if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Returns true when the permission is granted or a rationale should be shown, adding
            // nothing. It adds the permission and returns false only when it is denied without a
            // rationale.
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
     * A non-empty result counts as success and hides the upload hint text over the logo.
     */
    @Override
    public void upUserHead(List<UserUpHeadPyBean> been) {
        if (been != null && been.size() > 0) {
            Toast.makeText(mContext, "头像上传成功", Toast.LENGTH_SHORT).show();
            mHeadText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the bean for the licence row and takes the server logo as avatarpath when one exists.
     * entid is cached for upLoadHead, and user_logo is cached even when avatarpath is still null.
     */
    @Override public void getEnterpriceUserInfo(UserInfoDataPyBean beans) {
        userInfoDataBean = beans;

        if (!TextUtils.isEmpty(beans.getLogo())) {
            avatarpath = beans.getLogo();
            mHeadText.setVisibility(View.INVISIBLE);

        }
        mACache.put("user_logo", avatarpath);

        // The logo is scaled to fit within 700 by 700 pixels, and R.mipmap.bee is shown when
        // loading fails.
        Glide.with(this).load(beans.getLogo()).fitCenter().override(700, 700)
                .error(R.mipmap.bee).into(mIvHead);

        GlideUtils.getInstance().loadImage(mContext ,beans.getLogo(), mIvLogo);
        mACache.put("entid", beans.getEntid());
        LogUtils.i("entid2==" + beans.getEntid());
        if (TextUtils.isEmpty(beans.getEntname())) {//未注册
            mTvGolicense.setVisibility(View.VISIBLE);
        } else {//已注册
            // Names over 18 characters keep 17 plus "...", e.g. a 25-character name shows as 20
            // characters. A registered name is also made unfocusable so it cannot be edited.
            int maxLength = 18;
            String str = beans.getEntname();
            str = str.length() > maxLength ? str.substring(0, maxLength-1) + "..." : str;
            mEtName.setText(str);
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
        }

        // Empty or null server values become "", so stale text from an earlier fetch is always
        // overwritten.
        mEtIntroduce.setText(TextUtils.isEmpty(beans.getDesc()) ? "" : beans.getDesc());
        mEtMail.setText(TextUtils.isEmpty(beans.getEmail()) ? "" : beans.getEmail());
        mEtShort.setText(TextUtils.isEmpty(beans.getName()) ? "" : beans.getName());
        mEtPhone.setText(TextUtils.isEmpty(beans.getContactTelephone()) ? "" : beans.getContactTelephone());
        mTvAddress.setText(TextUtils.isEmpty(beans.getAddress()) ? "" : beans.getAddress());
        mEtContact.setText(TextUtils.isEmpty(beans.getContact()) ? "" : beans.getContact());
        saveAddress = TextUtils.isEmpty(beans.getAddress()) ? "" : beans.getAddress();//地址
        mTvNature.setText(TextUtils.isEmpty(beans.getEnterpriseNatureName()) ? "" : beans
                .getEnterpriseNatureName());
        // Server industries replace the local selection. With none, mTvIndustry keeps its previous
        // text.
        if (industryList != null) {
            industryList.clear();
        }
        industryList=(ArrayList<IndustryBean>)beans.getIndustries_data();//行业
        if (industryList != null && industryList.size() > 0) {
            isSettingIndustry = true;
                    //进行拼接
        StringBuffer buffer = null;
        for (IndustryBean bean : industryList) {
            if (buffer == null) {
                buffer = new StringBuffer();
                buffer.append(bean.getCname());
            } else {
                buffer.append("  " + bean.getCname());
            }
        }
        mTvIndustry.setText(buffer.toString());

        }else {
            isSettingIndustry = false;
        }
    }

    @Override
    public void upUserInfoMain(String str) {
        LogUtils.d("企业   更新基本信息成功");
    }

    /**
     * Runs after incUpUser succeeds and first closes the loading dialog opened by submit.
     */
    @Override public void UpdateEnterpriseUserInfo(UpEnterpriceUserPyBean bean) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        Toast.makeText(mContext, "更新信息成功", Toast.LENGTH_SHORT).show();
        // In login mode it caches entid and the enterprise role. Only when entid is non-empty does
        // it open HomeActivity with CLEAR_TOP and SINGLE_TOP and post LOGIN_SUCCESS on RxBus;
        // otherwise it stays here.
        if ("login".equals(isForm)) {
            mACache.put("entid", bean.getEntid());
            //记录用户身份
            mACache.put("user_role",UserRole.enterprise.getRole()+"");
            if (!TextUtils.isEmpty(bean.getEntid())) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                RxBus.get().post("LOGIN_SUCCESS","登录成功");
                finish();
            }
        } else {
            initNetForUserInfo();//成功后再次刷新界面
        }
    }

    /**
     * Errors whose text contains "com.lanvovia" are not passed to the base handler, so no base error
     * handling runs for them.
     */
    @Override public void requestError(String error) {
        if (!error.contains("com.lanvovia")
            ){
            super.requestError(error);
        }

    }

    @Override public void uploadError(String error) {

    }

    @Override public void uploadSuccess(List<String> paths) {
        // Only one path is uploaded per crop, so the first returned URL becomes the logo sent by
        // the next submit.
        avatarpath = paths.get(0);
        LogUtils.i("url==" + avatarpath);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isfrom is read again from the intent. In login mode back returns false without
            // calling super, so the key does not close this screen.
            isForm = getIntent().getStringExtra("isfrom");
            if (isForm != null && isForm.equals("login")) {
                //登录页不退出
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void getIndustryListResult(IndustryListBean beanList) {
    }

    /**
     * On success it caches a flag and the ids joined by the last submit.
     */
    @Override public void saveIndustryResult(Boolean str) {
        if (str) {
            mACache.put("is_set_industry", true);
            mACache.put("save_industry_ids",selectIndustryIds);
        }
    }

}
