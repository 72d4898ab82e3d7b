/*
 * Runs a fingerprint login screen. On resume it shows the cached avatar and starts a biometric
 * prompt if the device supports one. A match builds a signed, DES3-encrypted payload from the
 * cached fingerprint credentials and sends it through the login view model. Its success callback,
 * logInUserInfo, uploads the location, caches the session fields, requests the user profile, sets
 * the push alias and opens the home screen. Failure paths and the login-type link let the user
 * choose password or code login, which goes back to the caller as result code 2 with a "type"
 * extra before this screen finishes.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.AndroidDes3Util;
import com.common.utils.MD5Utils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.FignerUtils.FingerprintCore;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.dialog.ButtomTypeDialog;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.LogInPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import selnozo.com.dlg.MyApplication;
import selnozo.com.dlg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BiologicalLoginActivity extends BaseActivity implements ButtomTypeDialog.Listener, View.OnClickListener , LogInPyPresenter, EnterpriseUserInfoPyPresenter,AddUserLoginPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {


    /**
     * Read only in initView, for the cached phone number; every other cache read and write in this
     * class goes through mACache.
     */
    private ACache mAcache;
    private ImageView mIvBack;
    private CircleImageView mIvAvater;
    private TextView mTvPhone;
    private RelativeLayout mRlLogin;
    private RelativeLayout mRlTitle;
    private TextView mTvTitle;
    /**
     * Labels for the bottom login-type dialog. clickItem switches on these exact strings, so
     * renaming a label here means renaming its case too.
     */
    private List<String> itemList = new ArrayList<>();
    private TextView mTvLogin;
    private TextView mTvLoginType;
    private LoginInPyBean infoBean;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    private LogInPyViewModel loginViewModel;
    private BiometricPromptManager biometricPromptManager;
    private int errornum = 0;
    /**
     * Caller-supplied "from" extra; toHome forwards it only when it equals "advlogin", so a
     * missing or null value simply forwards nothing.
     */
    private String from="";
    TextView tvLoginType;

    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateFailed(int errorCode) {
            ToastUtils.showShort(BiologicalLoginActivity.this, "指纹识别失败，请重试！");
        }

        @Override
        public void onAuthenticateError(int errorCode) {

        }

        @Override
        public void onAuthenticateSuccess() {

        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biologicall, ToolBarType.NO);



        initView();
    }

 private ImageView mIvFingerprint;
    protected void initView() {

        // getExtras() is null when the activity was started without extras, in which case from
        // keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
        }

        itemList.add("密码登录");
        itemList.add("验证码登录");


        // Created here before any use: onResume and onClick both call into this manager without a
        // null check.
        biometricPromptManager = BiometricPromptManager.from(this);


        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvAvater = (CircleImageView) findViewById(R.id.iv_avater);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        mIvFingerprint = (ImageView) findViewById(R.id.iv_fingerprint);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLoginType = (TextView) findViewById(R.id.tv_login_type);


        mIvBack.setOnClickListener(this);
        mRlLogin.setOnClickListener(this);
        mTvLoginType.setOnClickListener(this);

        mAcache = ACache.get(this);
        // The phone is shown with its middle digits masked by StringUtils; the field stays
        // unchanged when no phone was cached.
        String aSPhone = mAcache.getAsString("user_phone");
        if (aSPhone != null &&  !TextUtils.isEmpty(aSPhone)) {
            mTvPhone.setText(StringUtils.showMidHintPhone(aSPhone));
        }



        // The view model reports back through this activity's LogInPyPresenter callbacks,
        // logInUserInfo on success and logInErrorBack on failure.
        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(mContext,this, this);
        }




    }






    @Override
    protected void onResume() {
        super.onResume();

        // If the avatar fails to load, the launcher icon is shown instead. The prompt below starts
        // on every resume, so returning to this screen reopens it.
        String avater = mACache.getAsString("finger_logo");
        if (avater != null && !TextUtils.isEmpty(avater)) {
            Glide.with(mContext).load(avater).centerCrop().error(R.mipmap.ic_launcher_icon).into(mIvAvater);
        }

        if (biometricPromptManager.isBiometricPromptEnable()) {
            biometricPromptManager.authenticate(this);
        }else {
            ToastUtils.showShort(mContext,"不支持指纹登录,请使用其他方式登录");
        }
    }

    @Override
    public void onClick(View v) {
        // rl_login repeats the onResume prompt so the user can retry after cancelling.
        // tv_login_type builds a new bottom dialog on each tap, filled from itemList.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_login) {
            if (biometricPromptManager.isBiometricPromptEnable()) {
                biometricPromptManager.authenticate(this);
            }else {
                ToastUtils.showShort(mContext,"不支持指纹登录,请使用其他方式登录");
            }
        } else if (id == R.id.tv_login_type) {
            loginTypeDialog = new ButtomTypeDialog(this);
            loginTypeDialog.setOnListener(this);
            loginTypeDialog.setData(itemList);
            loginTypeDialog.show();
        }
    }

    private ButtomTypeDialog loginTypeDialog;
    @Override
    public void clickItem(int position, String item) {
        switch (item) {
            case "密码登录":
                Intent s1Intent = new Intent();
                s1Intent.putExtra("type", item);
                setResult(2, s1Intent);
                finish();
                break;
            case "验证码登录":
                Intent s2Intent = new Intent();
                s2Intent.putExtra("type", item);
                setResult(2, s2Intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void logInUserInfo(LoginInPyBean bean) {
        // infoBean must be set before saveUserInfo, which reads every field it caches from this
        // bean.
        infoBean = bean;
        mTvLogin.setClickable(true);//重新启用
        //用户位置上传
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this, this, this);
        }
        // The location upload is skipped when the application has no coordinates yet; login still
        // continues to saveUserInfo.
        if (MyApplication.getInstance().getMyLatLng() != null) {
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude,bean.getUserid(),"0");
        }

        saveUserInfo();
    }

    private void saveUserInfo() {
        LogUtils.e("====保存数据");
        // The finger_ keys are what onSucceeded reads to build the next fingerprint login. The
        // plain keys hold the active session.
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());

        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());
        mACache.put("entid", infoBean.getEntid());
        mACache.put("no_or_yes_pwd", infoBean.getIssetpass());
        mACache.put("verify_state", infoBean.getEaudit());
        mACache.put("news_status", infoBean.getNews_status());
        mACache.put("voice_status", infoBean.getVoice_status());


        //获取用户信息
        initNetForUserInfo();

        //设置极光推送别名
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());


        //通知首页消息
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");

        // Whatever isagent holds, including empty, user_role is written as the enterprise role
        // number in text form.
        if (!TextUtils.isEmpty(infoBean.getIsagent())) {
            if ("0".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            } else if ("1".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            }

        } else {
            mACache.put("user_role", UserRole.enterprise.getRole() + "");
        }

        // Called right after the profile request and push alias are issued, without waiting for
        // their callbacks.
        toHome();

    }


    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    private void initNetForUserInfo() {
        if (enterpriceUserInfoViewModel == null) {
            enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        }
        // The token is read back from the cache rather than from infoBean, so this depends on
        // saveUserInfo having stored access_token first.
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(ACache.get(mContext).getAsString("access_token"), "1");

    }

    @Override
    public void getEnterpriceUserInfo(UserInfoDataPyBean bean) {

        // These values overwrite entid and verify_state saved from the login response. For the
        // chat user cache, the display name is the nickname when non-empty, otherwise the name.
        mACache.put("entid", bean.getEntid());
        mACache.put("name", bean.getName());
        mACache.put("entname", bean.getEntname());
        mACache.put("verify_state", bean.getEaudit());
        mACache.put("user_logo", bean.getLogo());
        mACache.put("3", bean.getGender());
        mACache.put("name_number", bean.getNum());
        mACache.put("agent_province", bean.getAgent_province());
        mACache.put("agent_city", bean.getAgent_city());
        mACache.put("agent_area", bean.getAgent_area());
        mACache.put("agent_viliage", bean.getAgent_viliage());


        //保存到环信缓存
        UserCacheManager.save(bean.getUserid(), TextUtils.isEmpty(bean.getNickname())? bean.getName():bean.getNickname(),bean.getLogo() );

    }

    private void toHome() {
        // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, so Back
        // from home does not return to the login screens.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Intent.putExtras merges bundles, so isToReallyMeUrl and from can both be forwarded.
        // isToReallyMeUrl is forwarded only when it was true.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("isToReallyMeUrl", false)) {
            Bundle bundles = new Bundle();
            bundles.putBoolean("isToReallyMeUrl", true);
            intent.putExtras(bundles);
        }
        if ("advlogin".equals(from)){
            Bundle bundles = new Bundle();
            bundles.putString("from", "advlogin");
            intent.putExtras(bundles);
        }

        startActivity(intent);
    }

    @Override
    public void logInErrorBack(String msg, String enhCode, LoginInPyBean bean) {
        // Re-enables and shows the login text on any error. Only the "NMPD" code opens a dialog;
        // other codes show nothing further here.
        mTvLogin.setClickable(true);
        mTvLogin.setVisibility(View.VISIBLE);

        if ("NMPD".equals(enhCode)) {
                AlertView alertView = new AlertView("提示", "指纹失效，请尝试其他登录方式", "取消", null, new String[]{"密码登录"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        // The single confirm button returns a password-login result to the caller.
                        // Cancel instead opens the login-type bottom dialog.
                        if (i != AlertView.CANCEL_POSITION) {
                            Intent intent = new Intent();
                            intent.putExtra("type", "密码登录");
                            setResult(2, intent);
                            finish();
                        }else {
                            loginTypeDialog = new ButtomTypeDialog(BiologicalLoginActivity.this);
                            loginTypeDialog.setOnListener(BiologicalLoginActivity.this);
                            loginTypeDialog.setData(itemList);
                            loginTypeDialog.show();
                        }
                    }
                });
                alertView.show();
        }
    }

    @Override
    public void onSucceeded() {
        // Plain text is access_token=T&clienttype=1&ts=S&userid=U, with ts in whole seconds
        // (1234567890123 ms gives "1234567890"). The MD5 of that exact string is appended as
        // &sign=, so the two strings must stay identical.
        String fingerAccess_token = mACache.getAsString("finger_access_token");
        String fingerUserId = mACache.getAsString("finger_user_id");
        String timeStamp = System.currentTimeMillis() / 1000 + "";

        //MD5签名
        StringBuilder sb1 = new StringBuilder();
        sb1.append("access_token=" + fingerAccess_token + "&clienttype=1&ts=" + timeStamp + "&userid=" + fingerUserId);
        String sign = MD5Utils.MD5Encode(sb1.toString());

        StringBuilder sb = new StringBuilder();
        sb.append("access_token=" + fingerAccess_token + "&clienttype=1&ts=" + timeStamp + "&userid=" + fingerUserId);
        sb.append("&sign=" + sign);

        // The DES3 key is a fixed prefix plus the two-digit day of month from the device clock in
        // its default time zone; on the 5th the suffix is "05".
        String formatDD = new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis()));
        String secretKey = "<SECRET_KEY_PREFIX>" + formatDD;

        //des3加密，首尾各加一个随机字符
        String rand_Begin = AndroidDes3Util.getRandomChar(1);
        String pwd_con_encode = AndroidDes3Util.encode(sb.toString(), secretKey);
        String rand_end = AndroidDes3Util.getRandomChar(1);
        // One random character is added at each end, so the sent value is two characters longer
        // than the DES3 output.
        String startPwd = rand_Begin + pwd_con_encode + rand_end;

        //网络请求
        loginViewModel.fingerprintlogIn(startPwd);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onError(int code, String reason) {

        // After the toast, button index 1 ("更多登录") opens the login-type dialog and index 0 only
        // logs.
        ToastUtils.showShort(this, reason);

        new AlertView(null, "使用其他方式登录?", null, null, new String[]{"取消","更多登录"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 1){
                    loginTypeDialog = new ButtomTypeDialog(BiologicalLoginActivity.this);
                    loginTypeDialog.setOnListener(BiologicalLoginActivity.this);
                    loginTypeDialog.setData(itemList);
                    loginTypeDialog.show();
                }else {
                    LogUtils.e("=======取消");
                }
            }
        }).show();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void addUserLogin(String message) {

    }

}
