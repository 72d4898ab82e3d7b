/*
 * Runs the settings screen: it reads login, push, voice and fingerprint values from mACache and
 * uses them to fill the rows and switches. Click and switch listeners are attached in onResume.
 * The push and ifly switches send their state through OpenCloseVoiceNewMode, and the reply in
 * OpenCloseVoiceNew either saves the new status to the cache or flips the switch back. The
 * fingerprint switch goes through BiometricPromptManager, whose callbacks store or revert
 * isOpenFingerprintLogin. Logout goes through LogOutPyViewModel, and both logOut and logInError
 * wipe the session keys and return to HomeActivity.
 */
package com.lanvovia.appdlg.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.data.user.model.UserAttributeInfoBean;
import com.lanvovia.data.user.model.VoiceNewBean;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.user.LogOutPyViewModel;
import com.lanvovia.viewmodel.user.OpenCloseVoiceNewMode;
import com.lanvovia.viewmodel.user.presenter.LogOutPyPresenter;
import com.lanvovia.viewmodel.user.presenter.OpenCloseVoiceNewPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own click listener, switch listener, presenter for both view models and biometric
 * callback, so every result comes back to this instance.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, Switch.OnCheckedChangeListener, LogOutPyPresenter, OpenCloseVoiceNewPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {

    private LinearLayout mLlClearCache;
    private TextView mTvCache;
    private LinearLayout mLlAboutUs;
    private LinearLayout mLlCallKefu;
    private TextView mBtExit;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvPeopleNameState;
    private TextView mTvPushOddjobService;
    private Switch mSwitchPushOddjobService;
    private TextView mTvVersionName;
    private RelativeLayout mRlTestSetting;
    private LinearLayout mLlTestSetting;
    /**
     * Text shown in mTvCache, built once in initData as "KB" or "MB".
     */
    private String cacheSize;
    private LinearLayout mLlPeopleName;
    private View mVPeopleView;
    private LinearLayout mLlPushMsg;
    private TextView mTvPushMsg;
    private Switch mSwitchPush;
    private LinearLayout mLlIflyVoice;
    private TextView mTvIfly;
    private Switch mSwitchIfly;
    private LogOutPyViewModel logOutViewModel;

    /**
     * Status strings use "1" for on and "0" for off; these defaults apply until initView reads the
     * cache.
     */
    private String ifly_status = "1";
    private String push_status = "1";
    private String push_oddjob_service = "0";
    /**
     * Holds the most recently shown confirmation dialog so onKeyDown can close it with the back
     * key.
     */
    private AlertView alertView;
    private LinearLayout mLlPushOddjobService;
    private OpenCloseVoiceNewMode openCloseVoiceNewMode;
    private LinearLayout mLlUserFeedback;
    private LinearLayout mLlSafeSetting;
    private TextView mTvSafeSetting;
    private LinearLayout mLlFingerprint;
    private TextView mTvFingerprint;
    private Switch mSwitchsFingerprint;
    /**
     * The fingerprint state the user asked for, set before authentication; it is written to the
     * cache only in onSucceeded.
     */
    private boolean isOpenFingerprintLogin;
    /**
     * Per-user cache key built in initView by appending my_user_id, so each account keeps its own
     * fingerprint flag.
     */
    private String user_finger_login;
    private BiometricPromptManager biometricPromptManager;
    private String isfrom;
    private String userPhone;
    private Subscription verifyStateSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into views that initView
        // looks up.
        setContentView(R.layout.page_user_setting_new, ToolBarType.NO);
        initView();
        initData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlSafeSetting = (LinearLayout) findViewById(R.id.ll_safe_setting);
        mTvSafeSetting = (TextView) findViewById(R.id.tv_safe_setting);
        mLlFingerprint = (LinearLayout) findViewById(R.id.ll_fingerprint);
        mTvFingerprint = (TextView) findViewById(R.id.tv_fingerprint);
        mSwitchsFingerprint = (Switch) findViewById(R.id.switchs_fingerprint);
        mLlPeopleName = (LinearLayout) findViewById(R.id.ll_people_name);
        mTvPeopleNameState = (TextView) findViewById(R.id.tv_people_name_state);
        mLlClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        mTvCache = (TextView) findViewById(R.id.tv_cache);
        mVPeopleView = findViewById(R.id.v_people_view);
        mLlPushMsg = (LinearLayout) findViewById(R.id.ll_push_msg);
        mTvPushMsg = (TextView) findViewById(R.id.tv_push_msg);
        mSwitchPush = (Switch) findViewById(R.id.switch_push);
        mLlIflyVoice = (LinearLayout) findViewById(R.id.ll_ifly_voice);
        mTvIfly = (TextView) findViewById(R.id.tv_ifly);
        mSwitchIfly = (Switch) findViewById(R.id.switch_ifly);
        mLlPushOddjobService = (LinearLayout) findViewById(R.id.ll_push_oddjob_service);
        mTvPushOddjobService = (TextView) findViewById(R.id.tv_push_oddjob_service);
        mSwitchPushOddjobService = (Switch) findViewById(R.id.switch_push_oddjob_service);

        mLlUserFeedback = (LinearLayout) findViewById(R.id.ll_user_feedback);
        mLlCallKefu = (LinearLayout) findViewById(R.id.ll_call_kefu);
        mLlAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);

        mLlTestSetting = (LinearLayout) findViewById(R.id.ll_test_setting);
        mRlTestSetting = (RelativeLayout) findViewById(R.id.rl_test_setting);

        mBtExit = (TextView) findViewById(R.id.bt_exit);

        /*如果已登录*/
        if (isLogIn()) {
            mLlPeopleName.setVisibility(View.VISIBLE);
            mLlSafeSetting.setVisibility(View.VISIBLE);
            mLlPushMsg.setVisibility(View.VISIBLE);
            mLlIflyVoice.setVisibility(View.VISIBLE);


            mBtExit.setVisibility(View.VISIBLE);

            // An empty or missing cache value falls back to the default: push and voice on ("1"),
            // odd-job push off ("0").
            push_status = TextUtils.isEmpty(mACache.getAsString("news_status")) ? "1" : mACache.getAsString("news_status");
            ifly_status = TextUtils.isEmpty(mACache.getAsString("voice_status")) ? "1" : mACache.getAsString("voice_status");
            push_oddjob_service = TextUtils.isEmpty(mACache.getAsString("push_oddjob_service")) ? "0" : mACache.getAsString("push_oddjob_service");

            user_finger_login = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
            isOpenFingerprintLogin = mACache.getAsBoolean(user_finger_login);

            mSwitchPush.setChecked(push_status.equals("1") ? true : false);
            mSwitchIfly.setChecked(ifly_status.equals("1") ? true : false);
            // The first setChecked shows the stored flag; the lines below may then force it off.
            mSwitchsFingerprint.setChecked(isOpenFingerprintLogin);

            biometricPromptManager = BiometricPromptManager.from(this);
            //未录入指纹时关闭指纹登录
            if (!biometricPromptManager.hasEnrolledFingerprints()) {
                // With no enrolled fingerprints the flag is forced false and written back to the
                // cache, so a stored true cannot outlive removed fingerprints.
                isOpenFingerprintLogin = false;
            }
            mSwitchsFingerprint.setChecked(isOpenFingerprintLogin);
            mACache.put(user_finger_login, isOpenFingerprintLogin);

            // The fingerprint row is only made visible here, and only when the hardware is
            // detected.
            if (biometricPromptManager.isHardwareDetected()) {
                mLlFingerprint.setVisibility(View.VISIBLE);
            }
            mSwitchPushOddjobService.setChecked(push_oddjob_service.equals("1") ? true : false);
            // The ifly row is shown only while push is on, the same rule onCheckedChanged applies
            // when push is toggled.
            mLlIflyVoice.setVisibility(push_status.equals("1") ? View.VISIBLE : View.GONE);
        } else {
            mVPeopleView.setVisibility(View.GONE);
            mLlPeopleName.setVisibility(View.GONE);
            mLlPushOddjobService.setVisibility(View.GONE);
            mLlSafeSetting.setVisibility(View.GONE);
            mLlFingerprint.setVisibility(View.GONE);
            mLlPushMsg.setVisibility(View.GONE);
            mLlIflyVoice.setVisibility(View.GONE);
            mLlUserFeedback.setVisibility(View.GONE);
            mBtExit.setVisibility(View.GONE);
        }

        //如果是debug版就显示测试设置
        mRlTestSetting.setVisibility(isApkDebugable() ? View.VISIBLE : View.GONE);

        //设置认证状态
        verifyStateSubscription = RxBus.get().register2("verify_state", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                setVertifyStates();
            }
        });

    }

    private void initData() {
        mTvVersionName.setText(SystemUtil.getVersionName(this));
        logOutViewModel = new LogOutPyViewModel(mContext, this, this);
        // getCacheSize is divided by 1024 with integer division to get KB. Example: 3,000,000
        // bytes gives 2929 KB, which is over 1024, so 2929/1024 ≈ 2.86 is formatted as "2.9MB".
        // 500,000 bytes gives "488KB", and exactly 1024 KB still shows "1024KB".
        long cacheSizekb = mACache.getCacheSize() / 1024;
        if (cacheSizekb > 1024) {
            double div = Double.valueOf(cacheSizekb) / 1024d;
            DecimalFormat df = new DecimalFormat("0.0");
            String size = df.format(div);
            cacheSize = size + "MB";
        } else {
            cacheSize = cacheSizekb + "KB";
        }
        mTvCache.setText(cacheSize);
        setVertifyStates();
    }

    /**
     * Maps the cached verify_state to a label and colour: "0" and "3" red, "1" gray, "2" green.
     */
    private void setVertifyStates() {
        // Clearing the text first means any other value, including null, leaves the label blank,
        // with its last colour kept.
        mTvPeopleNameState.setText("");
        if ("0".equals(mACache.getAsString("verify_state"))) {
            mTvPeopleNameState.setText("未认证");
            mTvPeopleNameState.setTextColor(getResources().getColor(R.color.red));
        } else if ("1".equals(mACache.getAsString("verify_state"))) {
            mTvPeopleNameState.setText("认证中");
            mTvPeopleNameState.setTextColor(getResources().getColor(R.color.gray_text));
        } else if ("2".equals(mACache.getAsString("verify_state"))) {
            mTvPeopleNameState.setText("已认证");
            mTvPeopleNameState.setTextColor(getResources().getColor(R.color.green));
        } else if ("3".equals(mACache.getAsString("verify_state"))) {
            mTvPeopleNameState.setText("认证失败");
            mTvPeopleNameState.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Listeners are attached only here, after initView has made its setChecked calls, so the
     * initial values never reach onCheckedChanged. Setting the same listener again on each resume
     * just replaces it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIvBack.setOnClickListener(this);
        mLlPeopleName.setOnClickListener(this);
        mLlClearCache.setOnClickListener(this);
        mLlAboutUs.setOnClickListener(this);
        mBtExit.setOnClickListener(this);
        mRlTestSetting.setOnClickListener(this);
        mSwitchPush.setOnCheckedChangeListener(this);
        mSwitchIfly.setOnCheckedChangeListener(this);
        mLlSafeSetting.setOnClickListener(this);
        mSwitchPushOddjobService.setOnCheckedChangeListener(this);
        mSwitchsFingerprint.setOnCheckedChangeListener(this);
        mLlUserFeedback.setOnClickListener(this);
        mLlCallKefu.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switches the user actually pressed are handled. The programmatic setChecked calls
        // that revert a switch elsewhere in this class therefore do not loop back here or start
        // new requests.
        if (buttonView.isPressed()) {
            int id = buttonView.getId();
            if (id == R.id.switch_ifly) {
                // Both statuses are sent on every call, plus a "ifly" or "push" tag, so
                // OpenCloseVoiceNew knows which cache key to save or which switch to revert.
                ifly_status = isChecked ? "1" : "0";
                // The loading dialog is created once and reused; OpenCloseVoiceNew, logOut and
                // logInError dismiss it.
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
                // The model is created lazily on the first toggle, which is why onDestroy checks
                // it for null.
                if (openCloseVoiceNewMode == null) {
                    openCloseVoiceNewMode = new OpenCloseVoiceNewMode(mContext, this, this);
                }
                openCloseVoiceNewMode.OpenCloseVoiceNew(ifly_status, push_status, "ifly", isChecked);
            } else if (id == R.id.switch_push) {
                push_status = isChecked ? "1" : "0";
                // The ifly row is hidden or shown at once, before the server confirms the push
                // change.
                mLlIflyVoice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
                if (openCloseVoiceNewMode == null) {
                    openCloseVoiceNewMode = new OpenCloseVoiceNewMode(mContext, this, this);
                }
                openCloseVoiceNewMode.OpenCloseVoiceNew(ifly_status, push_status, "push", isChecked);
            } else if (id == R.id.switch_push_oddjob_service) {
                push_oddjob_service = isChecked ? "1" : "0";
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
            } else if (id == R.id.switchs_fingerprint) {
                // The requested state is recorded first, so the biometric callbacks know what to
                // store on success or what to revert to on failure.
                isOpenFingerprintLogin = isChecked;

                if (biometricPromptManager.isBiometricPromptEnable()) {

                    //判断是否录制过指纹(精确到手指)
                    if (!biometricPromptManager.hasEnrolledFingerprints()) {
                        ToastUtils.showLong(mContext, "手机未开启指纹，请先去“设置”中开启");
                        mSwitchsFingerprint.setChecked(false);
                        return;
                    }

                    // Turning on authenticates straight away. Turning off first asks for
                    // confirmation, and authentication is still needed before the off state is
                    // stored.
                    if (isChecked) {
                        biometricPromptManager.authenticate(this);
                    } else {
                        new com.lanvovia.appdlg.user.view.AlertView(null, "确定要关闭指纹登录吗", null, null, new String[]{"取消", "确定"},
                                mContext, com.lanvovia.appdlg.user.view.AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Index 1 is the second button, "确定"; any other choice puts the
                                // switch back on.
                                if (position == 1) {
                                    biometricPromptManager.authenticate(SettingActivity.this);

                                } else {
                                    mSwitchsFingerprint.setChecked(true);

                                }
                            }
                        }).show();
                    }
                } else {
                    // When the manager reports the biometric prompt is not enabled, the switch is
                    // reset and a toast says the device is unsupported.
                    mSwitchsFingerprint.setChecked(false);
                    ToastUtils.showLong(mContext, "此设备不支持指纹解锁");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_safe_setting) {
            // Navigation runs inside logInSuccess, so the safe-settings screen opens only after a
            // successful login.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(SafeSettingActivity.class);
                }
            });
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_people_name) {/*实名认证*/
            LogUtils.e("点击实名认证");
            // Only the value "0" opens the verification form; every other value, including null,
            // opens the result screen.
            if ("0".equals(mACache.getAsString("verify_state"))) {
                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class);
            } else {
                ActivityNavigator.navigator().navigateTo(LicenseVerificationResultActivity.class);
            }
        } else if (id == R.id.ll_clear_cache) {   /*清除缓存*/
            LogUtils.e("点击清理缓存");
            //弹出“取消”、“确定”对话框
            alertView = new AlertView("提示", "确定清除缓存？", "取消", null, new String[]{"确定"},
                    this, AlertView.Style.Alert, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    // Any item position other than -1 counts as confirming the clear.
                    if (position != AlertView.CANCEL_POSITION) {
                        clearAppCache();
                    }
                }
            });
            alertView.show();
        } else if (id == R.id.ll_user_agreement) {    /*用户协议*/
            LogUtils.e("点击用户协议");
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
            bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        } else if (id == R.id.ll_about_us) {  /*关于我们*/
            LogUtils.e("点击关于我们");
            ActivityNavigator.navigator().navigateTo(AboutUsAtivity.class);
        } else if (id == R.id.ll_call_kefu) {
            /*打电话，需要动态申请权限*/
            callPhone("4000000000");
        } else if (id == R.id.rl_test_setting) {  /*测试设置*/
            ActivityNavigator.navigator().navigateTo(TestSettingActivity.class);
        } else if (id == R.id.ll_user_feedback) { /*意见反馈*/
            ActivityNavigator.navigator().navigateTo(FeedBackActivity.class);
        } else if (id == R.id.bt_exit) {  /*退出*/
            LogUtils.e("退出");
            alertView = new AlertView("提示", "确定退出登录？", "取消", null, new String[]{"确定"},
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(SettingActivity.this);
                        }
                        dialog.show();
                        // The result arrives at logOut on success; requestError or logInError
                        // handle the other outcomes.
                        logOutViewModel.logOut(mACache.getAsString("access_token"));
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * Clears mACache entirely while keeping the session. Each listed key is read out first, then
     * the cache is wiped, then the saved values are put back. Keys not listed here, such as the
     * per-user fingerprint flag and push_oddjob_service, are lost.
     */
    private void clearAppCache() {
        String myUserId = mACache.getAsString("my_user_id");
        UserAttributeInfoBean myUserInfo = (UserAttributeInfoBean) mACache.getAsObject("my_user_info");
        userPhone = mACache.getAsString("user_phone");
        String name = mACache.getAsString("name");
        String userLogo = mACache.getAsString("user_logo");
        // A missing user_role is restored as "0".
        String user_role = mACache.getAsString("user_role") == null ? "0" : mACache.getAsString("user_role");
        String verify_state = mACache.getAsString("verify_state");
        String name_number = mACache.getAsString("name_number");
        String isCompany = mACache.getAsString("3");
        Boolean user_switch_role = mACache.getAsBoolean("user_switch_role");

        String preference_userSetting = mACache.getAsString("preference_user_setting");
        String access_token = mACache.getAsString("access_token");
        String entid = mACache.getAsString("entid");
        String nick_name = mACache.getAsString("nick_name");
        String news_status = mACache.getAsString("news_status");
        String voice_status = mACache.getAsString("voice_status");


        String lastrechargetype = mACache.getAsString("lastrechargetype");
        String lastwithdrawtype = mACache.getAsString("lastwithdrawtype");


        mACache.clear();
        mACache.put("my_user_id", myUserId);
        mACache.put("my_user_info", myUserInfo);
        mACache.put("user_phone", userPhone);
        mACache.put("name", name);
        // An empty verify_state is restored as "0", which the people-name row shows as not
        // verified.
        mACache.put("verify_state", TextUtils.isEmpty(verify_state) ? "0" : verify_state);
        mACache.put("user_logo", userLogo);
        mACache.put("user_role", user_role);
        mACache.put("name_number", TextUtils.isEmpty(name_number) ? "" : name_number);
        mACache.put("USER_PERCENT", "0");
        mACache.put("3", isCompany);
        mACache.remove("USER_PERCENT");
        mACache.put("user_switch_role", user_switch_role);

        mACache.put("preference_user_setting", preference_userSetting);
        mACache.put("access_token", access_token);
        mACache.put("entid", entid);
        mACache.put("nick_name", nick_name);
        mACache.put("news_status", news_status);
        mACache.put("voice_status", voice_status);

        mACache.put("lastrechargetype", lastrechargetype);
        mACache.put("lastwithdrawtype", lastwithdrawtype);

        // The label is set directly rather than recomputed from getCacheSize.
        mTvCache.setText("0KB");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyStateSubscription != null) {
            verifyStateSubscription.unsubscribe();
        }
        // Each model is released only if it was created; openCloseVoiceNewMode exists only after
        // the first push or ifly toggle.
        if (logOutViewModel != null) {
            logOutViewModel.onDestroy();
        }
        if (openCloseVoiceNewMode != null) {
            openCloseVoiceNewMode.onDestroy();
        }
    }

    /**
     * Any failed request rolls both switches, and the ifly row's visibility, back to the last
     * confirmed values in the cache. These setChecked calls are not presses, so onCheckedChanged
     * ignores them.
     */
    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        push_status = TextUtils.isEmpty(mACache.getAsString("news_status")) ? "1" : mACache.getAsString("news_status");
        ifly_status = TextUtils.isEmpty(mACache.getAsString("voice_status")) ? "1" : mACache.getAsString("voice_status");
        mSwitchPush.setChecked(push_status.equals("1") ? true : false);
        mSwitchIfly.setChecked(ifly_status.equals("1") ? true : false);
        mLlIflyVoice.setVisibility(push_status.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries out the same logout teardown as logOut, and also removes save_industry_ids.
     */
    @Override
    public void logInError() {
        LogUtils.e("收到退出登录成功");
        //清除cookie
        if (MApp.getCookieStore().removeAllCookie()) {
            LogUtils.e("清除 cookie 成功");
        }
        // my_user_id is set to "0" rather than left missing, so code that reads it afterwards gets
        // "0".
        mACache.remove("my_user_id");
        mACache.put("my_user_id", "0");
        mACache.remove("my_user_info");
        mACache.remove("name");
        mACache.remove("user_logo");
        mACache.remove("user_role");
        mACache.remove("preference_user_setting");
        mACache.remove("verify_state");
        mACache.remove("access_token");
        mACache.remove("entid");
        mACache.remove("3");
        mACache.remove("nick_name");
        mACache.remove("shouchi_sfz");
        mACache.remove("isbindbank");
        mACache.remove("no_or_yes_pwd");
        mACache.remove("news_status");
        mACache.remove("voice_status");
        mACache.remove("lastrechargetype");
        mACache.remove("lastwithdrawtype");
        mACache.remove("save_industry_ids");

        Intent intent = new Intent(this, HomeActivity.class);
        /*如果正在加载,隐藏对话框*/
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //退出所有的界面,并且回到首页
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Resets the JPush alias, logs out of HXOperationHelper, rebuilds the HTTP client via
        // initOkHttp, and posts LOGOUT_SUCCESS for any RxBus subscribers of that tag.
        JPushInterface.setAlias(this, "", new JPushTagAliasCallBack());

        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();
        MApp.getInstance().initOkHttp();
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录成功");
    }

    /**
     * The server's success reply: it removes the session keys, closes the loading dialog and
     * restarts at HomeActivity. The cache is cleaned before the home screen starts, so that screen
     * sees the logged-out state.
     */
    @Override
    public void logOut(LoginOutBean bean) {
        LogUtils.e("收到退出登录成功");
        //清除cookie
        if (MApp.getCookieStore().removeAllCookie()) {
            LogUtils.e("清除 cookie 成功");
        }
        mACache.remove("my_user_id");
        mACache.put("my_user_id", "0");
        mACache.remove("my_user_info");
        mACache.remove("name");
        mACache.remove("user_logo");
        mACache.remove("user_role");
        mACache.remove("preference_user_setting");
        mACache.remove("verify_state");
        mACache.remove("access_token");
        mACache.remove("entid");
        mACache.remove("3");
        mACache.remove("nick_name");
        mACache.remove("shouchi_sfz");
        mACache.remove("isbindbank");
        mACache.remove("no_or_yes_pwd");
        mACache.remove("news_status");
        mACache.remove("voice_status");
        mACache.remove("lastrechargetype");
        mACache.remove("lastwithdrawtype");

        /*如果正在加载,隐藏对话框*/
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        //退出所有的界面,并且回到首页
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Resets the push alias, then tears down the HXOperationHelper session and the HTTP client
        // in the same order as logInError.
        JPushInterface.setAlias(this, "", new JPushTagAliasCallBack());

        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();

        MApp.getInstance().initOkHttp();
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录成功");
    }

    /*打电话权限申请*/
    @SuppressLint("CheckResult")
    private void callPhone(final String phone) {
        // Asks for CALL_PHONE at runtime. When it is granted, ACTION_CALL with a tel: URI dials
        // the number directly; when it is denied, only a toast is shown.
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    // The lint warning is suppressed because the call is made only after the grant
                    // check.
                    @SuppressLint("MissingPermission")
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            // 未授权，提示开启权限
                            Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /*点击物理返回键,关闭弹框*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open confirmation dialog and consumes the key; only when
                // none is showing does it fall through to the default behaviour.
                if (alertView != null && alertView.isShowing()) {
                    alertView.dismiss();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /*是否是debug版本*/
    @Override
    public boolean isApkDebugable() {
        try {
            boolean isDebugable = false;
            ApplicationInfo info = mContext.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit: any nonzero result of the AND means a debuggable
            // build. Any exception is reported as false.
            isDebugable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            return isDebugable;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void OpenCloseVoiceNew(VoiceNewBean bean, String type, boolean isChecked) {
        // Closes the loading dialog before acting on the reply.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //修改成功
        if (bean.isUpdatedExisting()) {
            if (type.equals("ifly")) {
                mACache.put("voice_status", ifly_status);
            } else if (type.equals("push")) {
                mACache.put("news_status", push_status);
            }
        } else {
            if (type.equals("ifly")) {
                ifly_status = isChecked ? "0" : "1";
                mSwitchIfly.setChecked(!isChecked);
            } else if (type.equals("push")) {
                push_status = isChecked ? "0" : "1";
                mLlIflyVoice.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                mSwitchPush.setChecked(!isChecked);
            }
        }

    }

    /**
     * Runs for both enabling and disabling, since authenticate is called in both cases. It
     * persists the requested state under the per-user key and syncs the switch.
     */
    @Override
    public void onSucceeded() {
        ToastUtils.showShort(mContext, "指纹识别成功");
        mACache.put(user_finger_login, isOpenFingerprintLogin);
        mSwitchsFingerprint.setChecked(isOpenFingerprintLogin);
    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void onFailed() {
        // The retry toast is shown only on API level 26 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            ToastUtils.showShort(mContext, "指纹识别失败，请重试！");
        }

        // Restores the switch to the opposite of the requested state, which is its previous state.
        // Example: turning on sets the flag to true, and a failure sets the switch to false. The
        // cache is not written.
        mSwitchsFingerprint.setChecked(!isOpenFingerprintLogin);
    }

    @Override
    public void onError(int code, String reason) {
        // Shows the manager's reason text; the cached flag is not changed, and the switch is
        // reverted the same way as a failure.
        ToastUtils.showShort(mContext, reason);
        mSwitchsFingerprint.setChecked(!isOpenFingerprintLogin);
    }

    @Override
    public void onCancel() {
        // Cancelling reverts the switch the same way as a failure.
        mSwitchsFingerprint.setChecked(!isOpenFingerprintLogin);
    }
}
