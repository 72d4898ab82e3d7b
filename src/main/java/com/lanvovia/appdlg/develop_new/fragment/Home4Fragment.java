/*
 * Drives the signed-in user's "mine" page. It shows the avatar, display name, profile completion
 * percentage, credit, invite and collect counts, a balance multiplied by ten, a verification
 * banner and an unread-order badge. When the view is created it fills these from values already in
 * ACache and subscribes to RxBus "verify_state" events. On each resume while logged in it asks the
 * view models for fresh data, and their results come back through the three presenter callbacks;
 * getEnterpriceUserInfo writes the response into ACache for the next setSaveData. The shared
 * statues field decides whether fl_mine_vertify shows. Every tap except the settings row first
 * goes through startLogInForResult, and its navigation runs in logInSuccess.
 */
package com.lanvovia.appdlg.develop_new.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.client.activity.IncAgentClientActivity;
import com.lanvovia.appdlg.home.activity.MyCollectActivity;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationResultActivity;
import com.lanvovia.appdlg.user.activity.SettingActivity;
import com.lanvovia.appdlg.user.activity.UserInfoNewActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.UserCountViewModel;
import com.lanvovia.viewmodel.user.UserInfoPyViewModel;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.UserCountPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment is the presenter for the three view models it creates, so network results arrive in
 * getHasPwd, getUserInfoCount and getEnterpriceUserInfo. It is also the click listener for the ten
 * views wired in initView.
 */
public class Home4Fragment extends BaseFragment implements View.OnClickListener,PayPyViewPresenter,
        UserCountPresenter,EnterpriseUserInfoPyPresenter {
    private CircleImageView iv_mine_head;
    private TextView tv_mine_name, tv_mine_edit, tv_mine_data_precent;
    private LinearLayout ll_mine_edit_data, ll_mine_data_precent,ll_mine_integrity, ll_mine_myinvite, ll_mine_mycollect, ll_mine_my_chengzi;
    private TextView tv_mine_integrity_num,tv_mine_myinvite_num, tv_mine_mycollect_num, tv_mine_chengzi;
    private TextView iv_notify_order;
    private RelativeLayout rl_mine_vertify, rl_mine_mywork,rl_mine_sys_settting;
    private FrameLayout fl_mine_vertify;
    private UserCountViewModel userCountViewModel;
    private PayPyViewModel payPyViewModel;
    private UserInfoPyViewModel infoViewModel;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;

    /**
     * Holds the verification state as a string. "2" hides the verification banner and unknown or
     * empty becomes "0". It is written by setSaveData, the RxBus subscriber and
     * getEnterpriceUserInfo.
     */
    private String statues = "0";
    //是否已开启指纹登录功能
    private boolean isSetFingerPay;
    /**
     * Per-user ACache key, built in onResume by appending the cached my_user_id. onResume reads it
     * and onSucceeded sets it to true.
     */
    private String user_finger_pay_key;
    private boolean fingerPaySet;
    /**
     * Per-user ACache key marking that the fingerprint prompt was answered by skip, cancel or
     * success, so onResume stops offering it.
     */
    private String finger_pay_set;
    /**
     * Set to true just before the prompt is shown and never cleared here, so the prompt appears at
     * most once per fragment instance even though onResume runs on every return.
     */
    private boolean isshow = false;
    private AlertView alertView1;

    /**
     * Created in onResume only when the user is logged in. The callback's onError calls dismiss on
     * it.
     */
    private BiometricPromptManager biometricPromptManager;
    /**
     * Kept so onDestroyView can end the RxBus subscription registered in onCreateView.
     */
    private Subscription verifyStateSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home4, null);
        initView(v);
        // Fills the views at once from cached values; the fresher network values replace them
        // later, when onResume's requests return.
        if(isLogIn()){
            setSaveData();
        }

        // Runs on every "verify_state" event. The Boolean payload is ignored and the state is
        // re-read from ACache. Results are observed on the main thread because the callback
        // changes view visibility.
        verifyStateSubscription = RxBus.get().register2("verify_state",Boolean.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // An empty cached value leaves statues unchanged. Otherwise both branches end with
                // statues equal to the cached string, for example cached "2" hides the banner and
                // cached "1" shows it.
                if (!TextUtils.isEmpty(mACache.getAsString("verify_state"))){
                    if (mACache.getAsString("verify_state").equals("0")){
                        statues = "0";
                    }else {
                        statues = mACache.getAsString("verify_state");
                    }

                }
                //如果已完成就移走
                if("2".equals(statues)){
                    fl_mine_vertify.setVisibility(View.GONE);
                }else {
                    fl_mine_vertify.setVisibility(View.VISIBLE);
                }
            }
        });
        return  v ;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is torn down, so a later event can't touch fl_mine_vertify
        // after the view is gone.
        if (verifyStateSubscription != null && !verifyStateSubscription.isUnsubscribed()) {
            verifyStateSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        tv_mine_name = view.findViewById(R.id.tv_mine_name);
        iv_mine_head = view.findViewById(R.id.iv_mine_head);
        ll_mine_edit_data = view.findViewById(R.id.ll_mine_edit_data);
        ll_mine_data_precent = view.findViewById(R.id.ll_mine_data_precent);
        tv_mine_edit = view.findViewById(R.id.tv_mine_edit);
        tv_mine_data_precent = view.findViewById(R.id.tv_mine_data_precent);
        ll_mine_integrity = view.findViewById(R.id.ll_mine_integrity);
        tv_mine_integrity_num = view.findViewById(R.id.tv_mine_integrity_num);
        ll_mine_myinvite = view.findViewById(R.id.ll_mine_myinvite);
        tv_mine_myinvite_num = view.findViewById(R.id.tv_mine_myinvite_num);
        ll_mine_mycollect = view.findViewById(R.id.ll_mine_mycollect);
        tv_mine_mycollect_num = view.findViewById(R.id.tv_mine_mycollect_num);
        ll_mine_my_chengzi = view.findViewById(R.id.ll_mine_my_chengzi);
        tv_mine_chengzi = view.findViewById(R.id.tv_mine_chengzi);
        rl_mine_mywork = view.findViewById(R.id.rl_mine_mywork);
        rl_mine_sys_settting = view.findViewById(R.id.rl_mine_sys_settting);
        iv_notify_order = view.findViewById(R.id.iv_notify_order);
        fl_mine_vertify = view.findViewById(R.id.fl_mine_vertify);
        rl_mine_vertify = view.findViewById(R.id.rl_mine_vertify);
        // Only these ten views get click handling. The percent, count and badge views are bound
        // only so other methods can update them.
        tv_mine_name.setOnClickListener(this);
        iv_mine_head.setOnClickListener(this);
        ll_mine_edit_data.setOnClickListener(this);
        ll_mine_integrity.setOnClickListener(this);
        ll_mine_myinvite.setOnClickListener(this);
        ll_mine_mycollect.setOnClickListener(this);
        ll_mine_my_chengzi.setOnClickListener(this);
        rl_mine_mywork.setOnClickListener(this);
        rl_mine_sys_settting.setOnClickListener(this);
        rl_mine_vertify.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the profile and counts over the network, decides whether to offer
        // fingerprint setup, and then redraws the order badge.
        if(isLogIn()){
            initNetForUserInfo();
            getUserCount();
            //初始化指纹组件设置功能
            biometricPromptManager = BiometricPromptManager.from(mActivity);
            // The key is per user, so for a cached my_user_id of "42" it becomes
            // "is_open_fingerprint_login42". Each account on the device keeps its own flag.
            user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(mContext).getAsString("my_user_id");
            isSetFingerPay = ACache.get(mContext).getAsBoolean(user_finger_pay_key);
            finger_pay_set = "finger_pay_setting" + ACache.get(mContext).getAsString("my_user_id");
            fingerPaySet = ACache.get(mContext).getAsBoolean(finger_pay_set);
            // The prompt needs all four conditions. The user hasn't answered it before, the device
            // reports biometric prompting available, fingerprint isn't already enabled, and it
            // hasn't been shown by this instance.
            if (!fingerPaySet && biometricPromptManager.isBiometricPromptEnable() && !isSetFingerPay && !isshow) {
                isshow = true;
                alertView1 = new AlertView(null, "设置指纹，便捷又安全", null,
                        null, new String[]{"跳过", "设置"},
                        mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 1 is the "set" button and starts authentication, whose outcome
                        // lands in onBiometricIdentifyCallback. The skip button stores
                        // finger_pay_set so later resumes don't ask again.
                        if (position == 1) {
                            biometricPromptManager.authenticate(onBiometricIdentifyCallback);
                            alertView1.dismiss();
                        } else {
                            ACache.get(mContext).put(finger_pay_set, true);
                        }
                    }
                });
                alertView1.show();
            }
            setOrderUnread();
        }
    }

    /**
     * Reads the unread job count from ACache. Empty, zero or negative hides the badge, and for
     * example "3" shows the badge with "3". The cached value must be an integer string, because
     * parseInt throws on anything else.
     */
    private void setOrderUnread() {
        if(TextUtils.isEmpty(mACache.getAsString(AppKey.RedCount.JOB))){
            iv_notify_order.setVisibility(View.GONE);
        }else {
            int orderUnread = Integer.parseInt(mACache.getAsString(AppKey.RedCount.JOB));
            if(orderUnread > 0){
                iv_notify_order.setVisibility(View.VISIBLE);
                iv_notify_order.setText(""+orderUnread);
            }else {
                iv_notify_order.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Creates the view model once and reuses it on later resumes. The result arrives in
     * getUserInfoCount.
     */
    private void getUserCount() {
        if (userCountViewModel == null){
            userCountViewModel = new UserCountViewModel(mContext,this);
        }
        userCountViewModel.queryUserinfoCount();
    }

    /**
     * Creates the view model once, passing this fragment for both presenter arguments. It requests
     * the detail with the cached access_token, and the response arrives in getEnterpriceUserInfo.
     */
    private void initNetForUserInfo() {
        if (enterpriceUserInfoViewModel == null){
            enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext,this,this);
        }
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(ACache.get(mContext).getAsString("access_token"),"1");
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs rather than else-if, but each view id matches at most one
        // branch.
        int viewId = view.getId();
        //普通名字点击（未登录）
        if (viewId == R.id.tv_mine_name) {
            // The name tap only forces a login; logInSuccess is empty, so nothing else happens
            // once signed in.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                }
            });
        }
        //点击头像(如果是企业或者中介，请跳到企业编辑信息页)
        if (viewId == R.id.iv_mine_head) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // A missing role counts as 0. Agent and enterprise roles open
                    // EnterpriseInfoActivity with isForm set to "minefragment", and any other role
                    // opens UserInfoNewActivity. A non-numeric cached role makes parseInt throw.
                    String asString = mACache.getAsString("user_role");
                    int mRole = TextUtils.isEmpty(asString) ? 0 : Integer.parseInt(asString);
                    if (mRole == UserRole.agent.getRole() || mRole == UserRole.enterprise.getRole()) {
                        Intent mIntent2 = new Intent(mContext, EnterpriseInfoActivity.class);
                        mIntent2.putExtra("isForm", "minefragment");
                        ActivityNavigator.navigator().navigateTo(EnterpriseInfoActivity.class, mIntent2);
                    } else {
                        ActivityNavigator.navigator().navigateTo(UserInfoNewActivity.class);
                    }
                }
            });

        }
        // The "edit data" row repeats the avatar's logic exactly, so both entries open the same
        // role-dependent screen.
        if (viewId == R.id.ll_mine_edit_data) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    String asString = mACache.getAsString("user_role");
                    int mRole = TextUtils.isEmpty(asString) ? 0 : Integer.parseInt(asString);
                    if (mRole == UserRole.agent.getRole() || mRole == UserRole.enterprise.getRole()) {
                        Intent mIntent2 = new Intent(mContext, EnterpriseInfoActivity.class);
                        mIntent2.putExtra("isForm", "minefragment");
                        ActivityNavigator.navigator().navigateTo(EnterpriseInfoActivity.class, mIntent2);
                    } else {
                        ActivityNavigator.navigator().navigateTo(UserInfoNewActivity.class);
                    }
                }
            });

        }
        if (viewId == R.id.ll_mine_integrity) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", H5WebType.credit.getName());
                    // CommonUrl.H5_CREDIT is formatted with two arguments, the cached my_user_id
                    // and "1". The result is passed with the title to the web screen through the
                    // Bundle keys TITLE_NAME and H5_URL.
                    bundle.putString("H5_URL", String.format(CommonUrl.H5_CREDIT,mACache.getAsString("my_user_id"),"1"));
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
        }
        if (viewId == R.id.ll_mine_myinvite) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(IncAgentClientActivity.class);
                }
            });

        }
        if (viewId == R.id.ll_mine_mycollect) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MyCollectActivity.class);
                }
            });

        }
        if (viewId == R.id.ll_mine_my_chengzi) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // Opening the wallet depends on whether a pay password exists, which
                    // judgePayPwd either knows already or fetches.
                    judgePayPwd();
                }
            });

        }
        if (viewId == R.id.rl_mine_mywork) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(OddSendActivity.class);
                }
            });

        }
        if (viewId == R.id.rl_mine_vertify) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // Any non-empty cached state other than "0" opens the result screen. An empty
                    // or "0" state opens the verification form.
                    if (!TextUtils.isEmpty(mACache.getAsString("verify_state")) && !"0".equals(mACache.getAsString("verify_state"))) {
                        ActivityNavigator.navigator().navigateTo(LicenseVerificationResultActivity.class);
                    } else {
                        ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class);
                    }
                }
            });

        }
        if (viewId == R.id.rl_mine_sys_settting) {
            // Settings opens directly, without the login check used by the other rows.
            ActivityNavigator.navigator().navigateTo(SettingActivity.class);
        }
    }

    /**
     * Redraws the page from ACache only, with no network call. It reads the same keys that
     * saveEntCache writes.
     */
    private void setSaveData() {
        // The avatar is loaded at 200x200 with source disk caching. One placeholder shows while
        // loading and a different image shows if the load fails.
        Glide.with(this).load(mACache.getAsString("user_logo")).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200)
                .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_man).dontAnimate().into(iv_mine_head);
        if(!TextUtils.isEmpty(mACache.getAsString("USER_PERCENT"))){
            tv_mine_data_precent.setText(mACache.getAsString("USER_PERCENT") + "%");
        }
        // An empty or "0" cached state gives "0", and any other cached value becomes the status as
        // is.
        if (TextUtils.isEmpty(mACache.getAsString("verify_state")) || mACache.getAsString("verify_state").equals("0")){
            statues = "0";
        }else {
            statues = mACache.getAsString("verify_state");
        }
        if (!TextUtils.isEmpty(mACache.getAsString("credit"))){
            tv_mine_integrity_num.setText(mACache.getAsString("credit"));
        }
        // Publishes the state into the global AppKey.OverallVariate so other code can read it
        // without ACache.
        AppKey.OverallVariate.USER_APPROVE_STATE = statues;
        if(!TextUtils.isEmpty(mACache.getAsString("invite_num"))){
            tv_mine_myinvite_num.setText(mACache.getAsString("invite_num"));
        }
        if(!TextUtils.isEmpty(mACache.getAsString("collect_num"))){
            tv_mine_mycollect_num.setText(mACache.getAsString("collect_num"));
        }
        if(!TextUtils.isEmpty(mACache.getAsString("balance_num"))){
            // The balance is shown times ten and truncated by the int cast, so "12.35" becomes
            // 123.5 and then 123. A non-numeric cached value makes parseDouble throw.
            int balance =(int)(Double.parseDouble(mACache.getAsString("balance_num")) * 10);
            tv_mine_chengzi.setText("" + balance);
        }
        String midStatuesName = "";
        // With state "2" the name is taken from the cached name, then the entname, then the masked
        // phone. Any other state always shows the masked phone. Inside the "2" branch the banner
        // is hidden only when a name is cached; otherwise its visibility is left unchanged.
        if (statues.equals("2")) {
            if (!TextUtils.isEmpty(mACache.getAsString("name"))) {
                fl_mine_vertify.setVisibility(View.GONE);
                midStatuesName = mACache.getAsString("name");
            } else {
                if (!TextUtils.isEmpty(mACache.getAsString("entname"))) {
                    midStatuesName = mACache.getAsString("entname");
                } else {
                    midStatuesName = StringUtils.showMidHintPhone(mACache.getAsString("user_phone"));
                }
            }
        } else {
            fl_mine_vertify.setVisibility(View.VISIBLE);
            midStatuesName = StringUtils.showMidHintPhone(mACache.getAsString("user_phone"));
        }
        tv_mine_name.setText(midStatuesName);
    }

    /**
     * When IS_SET_PAY_PWD is "NO", the answer is fetched and getHasPwd finishes the navigation
     * behind a loading dialog. Otherwise "1" opens the wallet and any other value opens the
     * password setup screen with isfrist set to "1".
     */
    private void judgePayPwd() {
        if(AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")){
            // The loading dialog is created once and reused; getHasPwd dismisses it.
            if(loadingDiaLog == null){
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            if (payPyViewModel == null){
                payPyViewModel = new PayPyViewModel(mContext,this);
            }
            payPyViewModel.judgePwd();
        }else {
            LogUtils.e("已初始化支付密码："+AppKey.OverallVariate.IS_SET_PAY_PWD);
            if(AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")){
                ActivityNavigator.navigator().navigateTo(WalletActivity.class);
            }else {
                Intent mIntentWallet = new Intent();
                mIntentWallet.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class,mIntentWallet);
            }
        }

    }

    @Override
    public void getHasPwd(SetPayPwdBean data) {
        // An empty answer only closes the dialog. IS_SET_PAY_PWD keeps its old value, so the next
        // tap asks the server again.
        String set = data.getSet();
        LogUtils.e("判断是否设置过支付密码："+set);
        if (TextUtils.isEmpty(set)){
            if (loadingDiaLog != null && loadingDiaLog.isShowing()){
                loadingDiaLog.dismiss();
            }
            return;
        }
        // Storing the answer globally lets later taps in judgePayPwd route without a new request.
        AppKey.OverallVariate.IS_SET_PAY_PWD = set;
        if(set.equals("1")){
            if (loadingDiaLog != null && loadingDiaLog.isShowing()){
                loadingDiaLog.dismiss();
            }
            ActivityNavigator.navigator().navigateTo(WalletActivity.class);
        }else {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()){
                loadingDiaLog.dismiss();
            }
            Intent mIntentWallet = new Intent();
            mIntentWallet.putExtra("isfrist", "1");
            ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class,mIntentWallet);
        }
    }

    @Override
    public void getUserInfoCount(UserCountBean data) {
        // An empty field leaves the count already shown, which may have come from the cache in
        // setSaveData.
        if(!TextUtils.isEmpty(data.getInvite_sum())){
            tv_mine_myinvite_num.setText(data.getInvite_sum());
        }
        if(!TextUtils.isEmpty(data.getCollect())){
            tv_mine_mycollect_num.setText(data.getCollect());
        }
        if(!TextUtils.isEmpty(data.getBalance())){
            // Uses the same times-ten truncation as setSaveData, so cached and fresh balances
            // display alike, for example "0.5" shows as 5.
            int balance =(int)(Double.parseDouble(data.getBalance()) * 10);
            tv_mine_chengzi.setText("" + balance);
        }
    }

    @Override
    public void getEnterpriceUserInfo(UserInfoDataPyBean data) {



        // Caches the response first, so the next view creation can show it through setSaveData
        // before any request completes.
        saveEntCache(data);
        Glide.with(this).load(data.getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200)
                .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_man).dontAnimate().into(iv_mine_head);
        // A percentage of exactly "100" gets bold black text on the yellow background. Any other
        // non-empty value gets normal text on the other background, and an empty value leaves the
        // styling as it was.
        if(!TextUtils.isEmpty(data.getPercent())){
            tv_mine_data_precent.setText(data.getPercent() + "%");
            if (data.getPercent().equals("100")){
                tv_mine_data_precent.setTextColor(getResources().getColor(R.color.black_text));
                tv_mine_data_precent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ll_mine_data_precent.setBackground(getResources().getDrawable(R.drawable.round_bg_mine_edit_yellow));
            }else {
                tv_mine_data_precent.setTextColor(getResources().getColor(R.color.color_bg_ff));
                tv_mine_data_precent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ll_mine_data_precent.setBackground(getResources().getDrawable(R.drawable.round_bg_mine_edit_d5));
            }
        }
        // Both a null and the literal string "null" from the response count as state "0".
        if ("null".equals(data.getEaudit()) || data.getEaudit() == null){
            statues = "0";
        }else {
            statues = data.getEaudit();
        }
        if (!TextUtils.isEmpty(data.getCredit())){
            tv_mine_integrity_num.setText(data.getCredit());
        }
        AppKey.OverallVariate.USER_APPROVE_STATE = statues;
        String Name = "";
        // State "2" hides the banner and prefers name, then entname, then the masked phone from
        // the response. Other states show the banner and the masked cached user_phone, which
        // saveEntCache has just set from this same response.
        if ("2".equals(statues)) {

            fl_mine_vertify.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getName())) {
                Name = data.getName();
            } else {
                if (!TextUtils.isEmpty(data.getEntname())) {
                    Name = data.getEntname();
                } else {
                    Name = StringUtils.showMidHintPhone(data.getPhone());
                }
            }
        } else {
            fl_mine_vertify.setVisibility(View.VISIBLE);
            Name = StringUtils.showMidHintPhone(mACache.getAsString("user_phone"));
        }

        tv_mine_name.setText(Name);

    }

    /**
     * Writes the keys read by setSaveData, the verify-row click and the RxBus subscriber. A null
     * or "null" audit state is stored as "0", a null or "null" percent as "0", and a null or
     * "null" credit as "". The other fields are stored as received.
     */
    private void saveEntCache(UserInfoDataPyBean data) {
        mACache.put("name",data.getName());
        mACache.put("nick_name",data.getNickname());
        mACache.put("entname",data.getEntname());
        mACache.put("user_phone",data.getPhone());
        if ("null".equals(data.getEaudit()) || data.getEaudit() == null){
            mACache.put("verify_state","0");
        }else {
            mACache.put("verify_state",data.getEaudit());
        }
        mACache.put("user_logo",data.getLogo());
        mACache.put("finger_logo",data.getLogo());
        // The gender is stored under the key "3".
        mACache.put("3",data.getGender());
        mACache.put("name_number",data.getNum());

        if ("null".equals(data.getPercent()) || data.getPercent() == null){
            mACache.put("USER_PERCENT","0");
        }else {
            mACache.put("USER_PERCENT",data.getPercent());
        }
        if ("null".equals(data.getCredit()) || data.getCredit() == null){
            mACache.put("credit","");
        }else {
            mACache.put("credit",data.getCredit());
        }
        // The id is saved with "_e" appended, together with the nickname, or the name when the
        // nickname is empty, and the logo.
        UserCacheManager.save(data.getUserid() + "_e",TextUtils.isEmpty(data.getNickname()) ? data.getName() : data.getNickname(),data.getLogo());
    }

    /**
     * Handles the fingerprint setup started from the onResume dialog. Success sets both per-user
     * flags, cancel sets only the answered flag, and failure only shows a toast, so the prompt can
     * still appear on a later fragment instance.
     */
    BiometricPromptManager.OnBiometricIdentifyCallback onBiometricIdentifyCallback = new BiometricPromptManager.OnBiometricIdentifyCallback() {
        @Override
        public void onUsePassword() {
        }

        @Override
        public void onSucceeded() {
            // Marks the prompt as answered and enables fingerprint login for this user, so both
            // onResume checks now block the prompt.
            ACache.get(mContext).put(finger_pay_set, true);
            ToastUtils.showShort(mContext, "指纹开启成功");
            ACache.get(mContext).put(user_finger_pay_key, true);
        }

        @Override
        public void onFailed() {
            // The retry toast appears only on API levels up to and including O.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                ToastUtils.showShort(mContext, "指纹识别失败，请重试！");
            }

        }

        @Override
        public void onError(int code, String error) {
            // Shows the error text from the biometric manager and closes its prompt. No flag is
            // stored, so a new fragment instance may offer setup again.
            ToastUtils.showShort(mContext, error);
            biometricPromptManager.dismiss();
        }

        @Override
        public void onCancel() {
            // Cancelling counts as an answer, so onResume won't offer the prompt again for this
            // user.
            ACache.get(mContext).put(finger_pay_set, true);
        }
    };

}
